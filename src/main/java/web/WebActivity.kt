/*
 * Hosts WebFragment as the activity's whole content view.
 */
package web

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.belronex.passengerapp.presentation.web.WebFragment

/** The web screen (the flow "web.WebActivity"): the page of the "url" that it is opened with (WebFragment). */
class WebActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // The fragment gets the intent's extras, including the url, as its arguments.
            supportFragmentManager.beginTransaction().add(android.R.id.content, WebFragment().apply { arguments = intent.extras }).commit()
        }
    }
}
