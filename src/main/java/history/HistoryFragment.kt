package history

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import navigation.NavigationController

/** Base of the ride history screen: the fees tooltip (DeferredAction) opens through its nav controller. */
abstract class HistoryFragment : Fragment() {
    /** Null outside a nav host. */
    fun getNavigationController(): NavigationController? =
        runCatching { NavigationController(NavHostFragment.findNavController(this)) }.getOrNull()
}
