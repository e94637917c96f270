package ru.belvalio.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.evsanix.game.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType
import ru.belvalio.commonui.core.UIElementID

/**
 * Runs the example host under Robolectric (README: "Run the example"). Prints what each screen
 * shows and the clicks the host receives, and saves a PNG of each screen under target/example.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp")
class ExampleRun {
    private val host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(name: String) {
        idle()
        val root = host.window.decorView
        println("== $name: ${texts(root).joinToString(" | ")}")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/example/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is SwitchCompat -> listOf(if (view.isChecked) "[on]" else "[off]")
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun settingsMenu() {
        host.spawn(UIElementID.SETTINGS).setVisibility(true)
        show("settings-map")
        host.findViewById<View>(R.id.save_button).performClick()
        show("settings-main-page")
        // "Отображать FPS", the seventh row of the main page
        val rows = host.findViewById<RecyclerView>(R.id.settings_rc)
        rows.findViewHolderForAdapterPosition(6)!!.itemView.findViewById<SwitchCompat>(R.id.switch_setting).performClick()
        host.findViewById<View>(R.id.graphic_page_button).performClick()
        show("settings-graphics-page")
        host.findViewById<View>(R.id.save_button).performClick()
        idle()
    }

    @Test
    fun registrationReferral() {
        host.registration(RegistrationInterfaceType.REGISTRATION_REFERRAL_METHOD).setVisible(true)
        show("registration-referral-method")
        host.findViewById<View>(R.id.registration_referral_method_button).performClick()
        host.findViewById<EditText>(R.id.registration_referral_friend_username_placeholder).setText("Ivan_Ivanov")
        show("registration-referral")
        host.findViewById<View>(R.id.registration_referral_button).performClick()
        host.referralAnswer("success")
        show("registration-ped-settings")
    }
}
