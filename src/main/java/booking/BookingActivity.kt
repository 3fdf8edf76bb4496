package booking

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.di.AppComponentBase
import app.di.AppComponentImpl
import app.di.PassengerAppBase
import com.belronex.klmtaxis.R
import dagger.hilt.internal.GeneratedComponentManager

/** The launcher: hosts the booking flow's screens in the nav host R.id.activity_booking_nav_host. */
class BookingActivity : FragmentActivity(), GeneratedComponentManager<Any> {

    /** The activity's component, set by its injector. */
    lateinit var component: AppComponentBase

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        ((application as PassengerAppBase).generatedComponent() as AppComponentImpl).activityComponent(this).inject(this)
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.activity_booking_nav_host })
        if (savedInstanceState == null) {
            val host = NavHostFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_booking_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            host.navController.graph = bookingNavGraph(host.navController)
        }
    }
}
