/*
 * Builds the fragment's navigation arguments from a Bundle. The only argument is an optional
 * focused field, which is null when the key is missing.
 */
package app.address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belronex.core.presentation.AddressFieldType
import java.io.Serializable

data class AddressForOfferFragmentArgs(val focusedField : AddressFieldType? = null) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressForOfferFragmentArgs {
            // The class loader is set before any read so that the bundle can unpack
            // AddressFieldType values defined in this app.
            bundle.classLoader = AddressForOfferFragmentArgs::class.java.classLoader
            val __focusedField : AddressFieldType? 
            if (bundle.containsKey("focusedField")) {
                // The check looks at the class and not the stored value, so it gives the same
                // result on every call. A null stored under the key still comes through the
                // nullable cast as null.
                if (Parcelable::class.java.isAssignableFrom(AddressFieldType::class.java) ||
                            Serializable::class.java.isAssignableFrom(AddressFieldType::class.java)) {
                    __focusedField = bundle.get("focusedField") as AddressFieldType?
                } else {
                    throw UnsupportedOperationException(AddressFieldType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __focusedField = null
            }
            return AddressForOfferFragmentArgs(__focusedField)
        }
    }
}
