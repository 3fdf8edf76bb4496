/*
 * Carries an app address between screens, both as a Parcelable and as Serializable; writeToParcel
 * and CREATOR must write and read the same fields in the same order, or every field after a
 * mismatch is read wrong.
 */
package com.belronex.core.domain.model.address

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import location.Coordinates

/**
 * An address: its [description] text, position and location [types], and for a card's billing
 * address only [country] and [postalCode]. Every field is optional, so `DomainAddress()` is an
 * empty via waiting to be filled.
 */
data class DomainAddress(
    val id: String? = null,
    val description: String = "",
    val coordinates: Coordinates? = null,
    val types: List<String>? = null,
    val country: String? = null,
    val postalCode: String? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DomainAddress> {
            // Reads in writeToParcel's order; description is never null here, because it is always
            // written from a non-null String.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                DomainAddress(
                    id = readString(),
                    description = readString()!!,
                    coordinates = if (readInt() != 0) Coordinates(readDouble(), readDouble()) else null,
                    types = createStringArrayList(),
                    country = readString(),
                    postalCode = readString(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DomainAddress?>(size)
        }
    }

    override fun describeContents() = 0

    /** Same field order as createFromParcel; coordinates are a present flag and then both values. */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(description)
        // A flag of 1 or 0 comes first, so the reader knows whether two doubles follow; a null
        // position, for example, writes just 0.
        coordinates?.let {
            writeInt(1)
            writeDouble(it.latitude)
            writeDouble(it.longitude)
        } ?: writeInt(0)
        // writeStringList marks a null list apart from an empty one, so createStringArrayList
        // gives back null or empty as it was written.
        writeStringList(types)
        writeString(country)
        writeString(postalCode)
    }
}
