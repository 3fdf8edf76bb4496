package web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.belronex.passengerapp.presentation.web.WebFragment

/** The web screen: the page of the URL that it is opened with (WebFragment). */
class WebActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, WebFragment().apply { arguments = intent.extras }).commit()
        }
    }

    companion object {
        fun open(context: Context, url: String) =
            context.startActivity(Intent(context, WebActivity::class.java).putExtra(WebFragment.ARG_URL, url))
    }
}
