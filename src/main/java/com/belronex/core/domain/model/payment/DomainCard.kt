/*
 * Holds a payment card as a domain value that can be passed between Android components inside a
 * Parcel. writeToParcel and CREATOR.createFromParcel work as a pair: both handle every field in
 * the same fixed order. The nullable ints and the address carry a leading 1/0 presence flag, and
 * the two enums travel as their constant names. The companion invoke builds a card from form-named
 * fields and leaves the stored-card fields at their defaults.
 */
package com.belronex.core.domain.model.payment

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.belronex.core.domain.model.address.DomainAddress

import payment.AccountType
import payment.CardBrand
import payment.PaymentMethod

@Keep
data class DomainCard(
    override val id: String,
    val dataSourceId: String? = null,
    val last4: String? = null,
    val number: String? = null,
    val expMonth: Int? = null,
    val expYear: Int? = null,
    val cvc: String? = null,
    val brand: CardBrand = CardBrand.UNKNOWN,
    val name: String? = null,
    val address: DomainAddress? = null,
    val isValid: Boolean = true,
    val displayName: String? = null,
    val accountType: AccountType = AccountType.UNKNOWN,
    val isEditable: Boolean = false,
) : PaymentMethod, Parcelable {
    companion object {
        const val NEW_CARD_ID = "card"

        /** A card entered in a form, under the form's names for its fields. */
        operator fun invoke(
            id: String, cardNumber: String?, securityCode: String?, expiryMonth: Int?, expiryYear: Int?,
            brand: CardBrand, holderName: String?, address: DomainAddress?,
        ) = DomainCard(id, number = cardNumber, cvc = securityCode, expMonth = expiryMonth, expYear = expiryYear, brand = brand, name = holderName, address = address)

        @JvmField
        val CREATOR = object : Parcelable.Creator<DomainCard> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads must mirror writeToParcel step for step. For example, expMonth 7 arrives
                // as the ints 1 then 7, so the second read yields 7, while a null arrives as a
                // single 0 and no value is read. An enum name unknown to this build makes valueOf
                // throw.
                DomainCard(
                    id = readString()!!,
                    dataSourceId = readString(),
                    last4 = readString(),
                    number = readString(),
                    expMonth = if (readInt() == 0) null else readInt(),
                    expYear = if (readInt() == 0) null else readInt(),
                    cvc = readString(),
                    brand = CardBrand.valueOf(readString()!!),
                    name = readString(),
                    address = if (readInt() != 0) DomainAddress.CREATOR.createFromParcel(parcel) else null,
                    isValid = readInt() != 0,
                    displayName = readString(),
                    accountType = AccountType.valueOf(readString()!!),
                    isEditable = readInt() != 0,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DomainCard?>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Adding or reordering a field here needs the same change in createFromParcel, or every later
     * field is read from the wrong slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(dataSourceId)
        writeString(last4)
        writeString(number)
        expMonth?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        expYear?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeString(cvc)
        writeString(brand.name)
        writeString(name)
        // The address writes its own fields inline, so createFromParcel hands off to
        // DomainAddress.CREATOR right after reading this flag.
        address?.let {
            writeInt(1) // Not null flag
            it.writeToParcel(out, flags)
        } ?: writeInt(0) // Null flag
        writeInt(if (isValid) 1 else 0)
        writeString(displayName)
        writeString(accountType.name)
        writeInt(if (isEditable) 1 else 0)
    }
}
