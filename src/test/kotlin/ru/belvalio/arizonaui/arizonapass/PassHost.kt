package ru.belvalio.arizonaui.arizonapass

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.belvalio.example.ExampleHostActivity
import stubs.StubServer

/** The example host, its Retrofit pointed at the web API stand-in, as the battle pass tests drive it. */
class PassHost(webApi: StubServer) {
    init {
        System.setProperty("example.webApiUrl", webApi.url)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.evsanix.game.com.squareup.picasso")
    }

    val host: ExampleHostActivity = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(done: () -> Boolean) {
        repeat(500) { idle(); if (done()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    /** The shown view with this id (closed small screens stay in the tree, hidden). */
    fun shown(id: Int, view: View = host.window.decorView): View? = when {
        !view.isShown -> null
        view.id == id -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(id, view.getChildAt(it)) }
        else -> null
    }

    fun click(id: Int) {
        shown(id)!!.performClick()
        idle()
    }

    fun text(id: Int) = (shown(id) as TextView).text.toString()

    fun lastClick() = host.clicks.last().let { listOf(it.backendID, it.id, it.position) }
}
