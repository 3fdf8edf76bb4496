/*
 * Holds the navigation argument for the edit screen and rebuilds it from a Bundle. fromBundle
 * reads the "favourite" key and throws if the key is missing, if its value is null, or if
 * DomainFavourite is neither Parcelable nor Serializable.
 */
package app.favourites.editfavourite

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belronex.core.domain.model.favourites.DomainFavourite
import java.io.Serializable

data class EditFavouriteFragmentArgs(
    val favourite: DomainFavourite
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditFavouriteFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any read, so the stored
            // favourite can be unparcelled.
            bundle.classLoader = EditFavouriteFragmentArgs::class.java.classLoader
            val __favourite : DomainFavourite?
            if (bundle.containsKey("favourite")) {
                // The type check runs before the value is read, so an unsupported type fails with
                // UnsupportedOperationException even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(DomainFavourite::class.java) ||
                        Serializable::class.java.isAssignableFrom(DomainFavourite::class.java)) {
                    __favourite = bundle.get("favourite") as DomainFavourite?
                } else {
                    throw UnsupportedOperationException(DomainFavourite::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__favourite == null) {
                    throw IllegalArgumentException("Argument \"favourite\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"favourite\" is missing and does not have an android:defaultValue")
            }
            return EditFavouriteFragmentArgs(__favourite)
        }
    }
}
