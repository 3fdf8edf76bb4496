/*
 * Looks up the screen's three views once, at construction from the inflated LinearLayout root, and
 * exposes them as fields that Java reads directly. inflate is the only way to build one, and its
 * cast throws if the layout's root is not a LinearLayout.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.belronex.klmtaxis.R

/** The views of fragment_confirm_favourite.xml (written by hand: the build generates no view bindings). */
class FragmentConfirmFavouriteBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * requireViewById throws when an id is missing, so a broken layout fails at inflate rather
     * than at first use.
     */
    @JvmField val fragmentConfirmFavouriteToolbar: Toolbar = ViewCompat.requireViewById(rootView, R.id.fragment_confirm_favourite_toolbar)
    @JvmField val fragmentConfirmFavouritePlace: TextView = ViewCompat.requireViewById(rootView, R.id.fragment_confirm_favourite_place)
    @JvmField val fragmentConfirmFavouriteText: EditText = ViewCompat.requireViewById(rootView, R.id.fragment_confirm_favourite_text)

    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentConfirmFavouriteBinding(inflater.inflate(R.layout.fragment_confirm_favourite, parent, attachToParent) as LinearLayout)
    }
}
