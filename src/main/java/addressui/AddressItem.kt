package addressui

import com.belronex.core.presentation.AddressFieldType

/** The field of an address row. */
data class AddressInput(val fieldType: AddressFieldType)

/** A via row of the address screen: its field, the text it shows, and its remove button. */
data class AddressItem(val input: AddressInput, val term: String, val onRemove: () -> Unit)
