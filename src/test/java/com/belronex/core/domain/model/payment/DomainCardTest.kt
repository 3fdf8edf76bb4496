/*
 * Checks that payment cards, favourites and field types come back equal after being written to a
 * Parcel and read back. The parcelled helper writes a value, rewinds and reads it. One test sends
 * a whole Bundle through and lets the generated fragment argument classes read it.
 */
package com.belronex.core.domain.model.payment

import android.os.Bundle
import android.os.Parcel
import app.address.AddressForOfferFragmentArgs
import app.favourites.editfavourite.EditFavouriteFragmentArgs
import com.belronex.core.domain.model.address.DomainAddress
import com.belronex.core.domain.model.favourites.DomainFavourite
import com.belronex.core.domain.model.favourites.DomainFavouriteType
import com.belronex.core.presentation.PickupFieldType
import com.belronex.passengerapp.AppTest
import location.Coordinates
import org.junit.Assert.assertEquals
import org.junit.Test
import payment.AccountType
import payment.CardBrand

/** Cards, favourites and field types go to other screens in bundles that may be parcelled. */
class DomainCardTest : AppTest() {
    private val address = DomainAddress("a1", "Main St 1", Coordinates(52.1, 4.3), listOf("street"), "NL", "1011AB")

    /**
     * Writes with write, rewinds and returns what read builds. The parcel is recycled even when
     * reading throws.
     */
    private fun <T> parcelled(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        try {
            write(parcel)
            // Without the rewind, reading would start after the written data and find nothing.
            parcel.setDataPosition(0)
            return read(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun cardWithItsAddressSurvivesAParcel() {
        val card = DomainCard("c1", last4 = "4242", expMonth = 3, expYear = 2027, brand = CardBrand.VISA,
            address = address, accountType = AccountType.BUSINESS)
        assertEquals(card, parcelled({ card.writeToParcel(it, 0) }, DomainCard.CREATOR::createFromParcel))

        // A card with only an id and an empty DomainAddress covers every other field at its
        // default.
        val bare = DomainCard("c2", address = DomainAddress())
        assertEquals(bare, parcelled({ bare.writeToParcel(it, 0) }, DomainCard.CREATOR::createFromParcel))
    }

    @Test
    fun fragmentArgumentsReadFavouriteAndFieldBackFromAParcelledBundle() {
        val favourite = DomainFavourite("f1", "Gym", DomainFavouriteType.CUSTOM, address)
        val bundle = Bundle().apply {
            putSerializable("favourite", favourite)
            putSerializable("focusedField", PickupFieldType)
        }
        // The arguments are read from the parcelled form, not from the original bundle, so
        // serializing and restoring the values is exercised.
        val read = parcelled({ it.writeBundle(bundle) }, Parcel::readBundle)!!

        // Each argument class must find its value under the key it was stored with.
        assertEquals(favourite, EditFavouriteFragmentArgs.fromBundle(read).favourite)
        assertEquals(PickupFieldType, AddressForOfferFragmentArgs.fromBundle(read).focusedField)
    }
}
