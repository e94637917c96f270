/*
 * Drives ExampleHostActivity under Robolectric through three flows: the settings menu, the
 * referral registration screens, and the battle pass with its shop. Each test spawns a screen
 * through the host, clicks views found by id, and feeds backend messages as strings with a subId.
 * It records each screen through show, which drains the main looper first. The battle pass test
 * points the web API and the CDN at two stub servers through system properties before the host's
 * lazy retrofit is first used. It also waits for Picasso to deliver its images before recording.
 */
package ru.belvalio.example

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.evsanix.game.R
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType
import ru.belvalio.commonui.core.UIElementID
import stubs.StubServer
import com.evsanix.launcher.idleUntil
import java.time.Duration

/**
 * Runs the example host under Robolectric (README: "Run the example"). Prints what each screen
 * shows and the clicks the host receives, and saves a PNG of each screen under target/example.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp")
class ExampleRun {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh host that is
     * already created and resumed.
     */
    private val host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Drains the looper first, so updates posted by earlier clicks are drawn into the PNG.
     */
    private fun show(name: String) {
        idle()
        showScreen(name, host.window.decorView, "example")
    }

    @Test
    fun settingsMenu() {
        host.spawn(UIElementID.SETTINGS).setVisibility(true)
        show("settings-map")
        host.findViewById<View>(R.id.save_button).performClick()
        show("settings-main-page")
        // "Отображать FPS", the seventh row of the main page
        val rows = host.findViewById<RecyclerView>(R.id.settings_rc)
        // Adapter position 6 is the seventh row; findViewHolderForAdapterPosition gives null if
        // that row is not laid out, and the !! then fails the test.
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
        // The name is typed after the method button's click has opened the referral screen;
        // referralAnswer then delivers "success" as the backend's reply to the send click.
        host.findViewById<EditText>(R.id.registration_referral_friend_username_placeholder).setText("Ivan_Ivanov")
        show("registration-referral")
        host.findViewById<View>(R.id.registration_referral_button).performClick()
        host.referralAnswer("success")
        show("registration-ped-settings")
    }

    /** Idles, the clock running, until Picasso has delivered each image it was asked for and faded it in. */
    private fun showWithImages(name: String) {
        // Reads Picasso's private targetToAction map by reflection; it holds an entry for each
        // request not yet delivered, so an empty map means every requested image has arrived.
        val pending = Picasso::class.java.getDeclaredField("targetToAction").apply { isAccessible = true }.get(Picasso.get()) as Map<*, *>
        // Each round moves the looper clock 20 ms so delayed work runs; the 250 ms afterwards
        // gives the fade-ins time to finish.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); pending.isEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        show(name)
    }

    /**
     * Searches only shown views, because closed small screens stay in the tree hidden; the !!
     * fails if no shown view has the id, and idle runs what the click posts.
     */
    private fun click(id: Int) = shownView(id, host.window.decorView)!!.performClick().also { idle() }

    @Test
    fun battlePass(): Unit = StubServer("webapi").use { webApi -> StubServer("cdn").use { cdn ->
        System.setProperty("example.webApiUrl", webApi.url)
        // Both URLs must be set before the spawn below; the nested use calls close both servers
        // when the test ends, even on failure.
        System.setProperty("arizonaui.cdnUrl", cdn.url)
        // Registers Picasso's provider under its authority so that Picasso.get() can initialise
        // under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.evsanix.game.com.squareup.picasso")
        val pass = host.spawn(UIElementID.ARIZONA_PASS_2022)
        // The three messages, with subIds 1, 0 and 2, are sent before the screen is made visible.
        host.backendMessage(UIElementID.ARIZONA_PASS_2022, """{"purchasedBoolean":true,"passPrice":300,
            "premiumPurchasedBoolean":false,"premiumPassPrice":900,"currentExp":2500,"expPerLevel":1000,
            "availableToReceive":[[1,1,1,50,150],[2,1,0,60,160],[3,0,0,70,170],[4,0,0,80,180],[5,0,0,90,190]]}""", 1)
        host.backendMessage(UIElementID.ARIZONA_PASS_2022, """{"common":{"title":"Водитель","description":
            "Проехать 8 км","questImage":"car","currentProgress":3,"maxProgress":8,"rewards":[{"title":"Ларец",
            "sysName":"case"},{"title":"200 опыта","sysName":"exp"}],"swapAvailableBoolean":true,"fastCompletePrice":50}}""", 0)
        host.backendMessage(UIElementID.ARIZONA_PASS_2022, """{"players":[{"name":"Ivan_Petrov","exp":5400},
            {"name":"Anna_Smirnova","exp":4100}]}""", 2)
        pass.setVisibility(true)
        val levels = host.findViewById<RecyclerView>(R.id.recycler)
        // The levels list gets its items asynchronously, so this waits for a non-empty adapter
        // before recording.
        idleUntil { levels.adapter!!.itemCount > 0 }
        showWithImages("pass-quest")
        click(R.id.complete_quest_button)
        // Clicks the premium award on the first level's row.
        levels.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.premium_award).performClick()
        showWithImages("pass-claim-award")
        click(R.id.dialog_ok)
        click(R.id.buy_gold_pass_button)
        show("pass-gold-promo")
        click(R.id.dialog_close)
        host.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        show("pass-fraction-tab")
        host.findViewById<TabLayout>(R.id.tab_layout).getTabAt(3)!!.select()
        // Tab 3 shows servers_rating_recycler, and its third row is clicked before the rating is
        // recorded.
        host.findViewById<RecyclerView>(R.id.servers_rating_recycler).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        show("pass-rating")
        click(R.id.close_main_pass_button)
        // The pass is removed before the shop spawns because both use R.id.recycler, and
        // findViewById returns the first match in the tree.
        host.requestRemoveUIElement(pass)

        host.spawn(UIElementID.ARIZONA_PASS_2022_SHOP).setVisibility(true)
        // The shop is sent empty data with subId 1200.
        host.backendMessage(UIElementID.ARIZONA_PASS_2022_SHOP, "", 1200)
        val items = host.findViewById<RecyclerView>(R.id.recycler)
        // The shop sets its adapter asynchronously, so this waits for one before clicking a row.
        idleUntil { items.adapter != null }
        items.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        showWithImages("shop")
        click(R.id.buy_button)
        click(R.id.close_shop_button)
    } }
}
