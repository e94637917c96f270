/*
 * Starts the example host activity for the battle pass tests, with the web API URL system property
 * pointed at the given server and Picasso's provider registered. It wraps view lookup, clicks that
 * drain the main looper, text reads and the last recorded click.
 */
package ru.belvalio.arizonaui.arizonapass

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.evsanix.launcher.idleUntil
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.belvalio.example.ExampleHostActivity
import ru.belvalio.example.shownView
import stubs.StubServer

/** The example host, its Retrofit pointed at the web API stand-in, as the battle pass tests drive it. */
class PassHost(webApi: StubServer) {
    /**
     * Runs before host is initialised, because Kotlin runs init blocks and property initialisers
     * in declaration order, so the activity is built with the URL and provider already in place.
     */
    init {
        System.setProperty("example.webApiUrl", webApi.url)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.evsanix.game.com.squareup.picasso")
    }

    val host: ExampleHostActivity = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(done: () -> Boolean) = idleUntil(done)

    fun shown(id: Int): View? = shownView(id, host.window.decorView)

    fun click(id: Int) {
        shown(id)!!.performClick()
        idle()
    }

    fun text(id: Int) = (shown(id) as TextView).text.toString()

    fun lastClick() = host.clicks.last().let { listOf(it.backendID, it.id, it.position) }
}
