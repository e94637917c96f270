package com.evsanix.launcher

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.evsanix.game.R
import com.evsanix.launcher.ui.servers.ServersFragment
import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL10
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/* The launcher's host part under Robolectric: what Android and the device do for it. */

/** Lets bindService(UpdateService) connect to a created UpdateService, as Android does. */
fun bindUpdateService() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val binder = Robolectric.buildService(UpdateService::class.java).create().get().onBind(Intent())
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UpdateService::class.java), binder)
}

/** The device's OpenGL: reports [renderer] as GL_RENDERER (Robolectric has no GL). */
fun glWithRenderer(renderer: String?) = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, method, args ->
    if (method.name == "glGetString" && args[0] == GL10.GL_RENDERER) renderer else null
} as GL10

/** Runs the main looper until [done] holds (replies of the update server's threads arrive there). */
fun idleUntil(done: () -> Boolean) {
    repeat(3000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** The dialog on screen, once one shows. */
fun shownDialog(): AlertDialog {
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    return ShadowDialog.getLatestDialog() as AlertDialog
}

/** The servers screen that MainActivity's navigation host shows. */
fun MainActivity.serversFragment() =
    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as ServersFragment

/** The list of the servers screen's tab [position]. */
fun ServersFragment.list(position: Int) = childFragmentManager.findFragmentByTag("f$position")!!.requireView() as RecyclerView
