/*
 * Exercises the referral step of registration on a host activity: choosing how the player heard of
 * the project, entering a friend's nickname, sending the choice and reacting to the answer. Clicks
 * recorded on the host are compared as backend id, click id, position and re-serialized JSON
 * payload, and referralAnswer feeds the backend's reply. Helpers read drawables through
 * Robolectric shadows to tell highlighted, error and inactive states apart. Every click idles the
 * main looper so posted work runs before the asserts. Each test starts from a fresh host with the
 * method list shown.
 */
package ru.belvalio.commonui.elements.authorization.presentation.screen

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType.AUTH_INIT
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType.REGISTRATION_REFERRAL_METHOD
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType.VIDEO_BACKGROUND
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationVideoModeType
import ru.belvalio.arizonaui.authorization.presentation.screen.RegistrationVideoBackground
import ru.belvalio.commonui.core.UIElementID
import ru.belvalio.example.ExampleHostActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h400dp")
class RegistrationReferralTest {
    private lateinit var host: ExampleHostActivity

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
        host.registration(REGISTRATION_REFERRAL_METHOD).setVisible(true)
    }

    private fun view(id: Int) = host.findViewById<View>(id)

    private fun click(id: Int) {
        view(id).performClick()
        // Idling runs the work a click posts, such as screen changes and toasts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(name: String) =
        host.findViewById<EditText>(R.id.registration_referral_friend_username_placeholder).setText(name)

    private fun text(id: Int) = host.findViewById<TextView>(id).text.toString()

    /**
     * Finds every view in the window that carries the text and reports whether one of them is on
     * screen, so hidden copies don't count.
     */
    private fun shown(text: String) = ArrayList<View>().also {
        host.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.any { it.isShown }

    private fun res(view: View) = shadowOf(view.background).createdFromResId

    /**
     * The arrow beside the nickname field switches to the error icon when the name is refused.
     */
    private fun errorShown() = shadowOf(host.findViewById<ImageView>(
        R.id.registration_referral_friend_username_arrow).drawable).createdFromResId == R.drawable.auth_error_ic

    /**
     * Reparsing the payload puts it in org.json's own form so it can be compared as a string.
     */
    private fun sent() = host.clicks.map { listOf(it.backendID, it.id, it.position, JSONObject(it.payload).toString()) }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun friendReferralIsSentAndSuccessOpensPedSettings() {
        // The method button confirms the highlighted method, friends by default, and opens the
        // referral screen; the selector goes back to the list.
        click(R.id.registration_referral_method_button)
        // Picking friends a second time still checks the name once.
        click(R.id.registration_referral_selector_container)
        click(R.id.registration_referral_method_button)
        type("Ivan_Ivanov")
        assertFalse(errorShown())
        click(R.id.registration_referral_button)
        // Friends is method 0 and carries the typed name. Only one click is recorded despite two
        // passes through the list.
        assertEquals(listOf(listOf(UIElementID.AUTHORIZATION.id, 2, 0, """{"methodId":0,"friendName":"Ivan_Ivanov"}""")), sent())
        // A success answer closes the referral and opens character setup.
        host.referralAnswer("success")
        assertFalse(view(R.id.registration_referral).isShown)
        assertTrue(shown("Настройка персонажа"))
    }

    @Test
    fun methodChoiceHighlightsOneAndOtherMethodSendsOnlyItsIdOnce() {
        val options = listOf(R.id.registration_referral_method_friends, R.id.registration_referral_method_search,
            R.id.registration_referral_method_forums, R.id.registration_referral_method_other).map { view(it) }
        // The highlighted option gets the red border and white text, and the others a plain border
        // and grey text.
        assertEquals(R.drawable.authorization_border_red, res(options[0]))
        click(R.id.registration_referral_method_search)
        assertEquals(listOf(R.drawable.authorization_border, R.drawable.authorization_border_red,
            R.drawable.authorization_border, R.drawable.authorization_border), options.map { res(it) })
        assertEquals(listOf(0xFF979797, 0xFFFFFFFF, 0xFF979797, 0xFF979797).map { it.toInt() },
            options.map { ((it as ViewGroup).getChildAt(0) as TextView).currentTextColor })

        // Search is method 1, so the friend field is hidden and the payload holds only methodId.
        click(R.id.registration_referral_method_button)
        assertFalse(view(R.id.registration_referral_method).isShown)
        assertEquals("В поисковике", text(R.id.registration_referral_selector_placeholder))
        assertFalse(view(R.id.registration_referral_friend_username).isShown)
        click(R.id.registration_referral_button)
        assertEquals(listOf(listOf(UIElementID.AUTHORIZATION.id, 2, 0, """{"methodId":1}""")), sent())
        // A second tap while the answer is awaited sends nothing.
        click(R.id.registration_referral_button)
        assertEquals("Подождите...", toast())
        assertEquals(1, host.clicks.size)
    }

    @Test
    fun friendNicknameRules() {
        click(R.id.registration_referral_method_button)
        // Submitting with no name only shows a toast.
        click(R.id.registration_referral_button)
        assertEquals("Заполните все обязательные поля!", toast())
        // Whitespace alone is refused. The test then expects the first short entry to pass with
        // the button highlighted. A repeat of the same entry is refused with the button dimmed,
        // and submitting then toasts the nickname rule.
        type("   ")
        assertTrue(errorShown())
        type("Iv")
        assertFalse(errorShown())
        assertEquals(R.drawable.authorization_border_red, res(view(R.id.registration_referral_button)))
        type("Iv")
        assertTrue(errorShown())
        assertEquals(R.drawable.authorization_border, res(view(R.id.registration_referral_button)))
        click(R.id.registration_referral_button)
        assertTrue(toast().startsWith("Никнейм игрока должен состоять"))
        // Surrounding spaces are trimmed before the name is sent.
        type(" Ivan_Ivanov ")
        click(R.id.registration_referral_button)
        assertEquals(listOf(listOf(2, 2, 0, """{"methodId":0,"friendName":"Ivan_Ivanov"}""")), sent())
        // While the answer is awaited, a new name is refused.
        type("Petr_Petrov")
        assertTrue(errorShown())
    }

    @Test
    fun errorAnswerKeepsTheScreenUntilANewName() {
        click(R.id.registration_referral_method_button)
        type("Ivan_Ivanov")
        click(R.id.registration_referral_button)
        // An error answer marks the name as refused. Resubmitting it toasts that the user does not
        // exist and sends nothing until the name changes.
        host.referralAnswer("error")
        assertTrue(errorShown())
        click(R.id.registration_referral_button)
        assertEquals("Указанного пользователя не существует!", toast())
        assertEquals(1, host.clicks.size)
        type("Petr_Petrov")
        click(R.id.registration_referral_button)
        assertEquals(2, host.clicks.size)
        assertFalse(shown("Настройка персонажа"))
    }

    @Test
    fun alreadyHaveAnAccountGoesBackToLogin() {
        // The exist button on the method list returns to login with its news panel and switches
        // the video background to authorization mode.
        click(R.id.registration_referral_method_exist_button)
        assertFalse(view(R.id.registration_referral_method).isShown)
        assertTrue(shown("Авторизация") && shown("Новости"))
        assertEquals(RegistrationVideoModeType.VIDEO_AUTHORIZATION,
            (host.registration(VIDEO_BACKGROUND) as RegistrationVideoBackground).videoMode)

        host.registration(REGISTRATION_REFERRAL_METHOD).setVisible(true)
        click(R.id.registration_referral_method_button)
        type("Ivan_Ivanov")
        // Hiding the login first shows that the exist button on the referral screen brings it
        // back. Leaving also resets the selector text and clears the typed name.
        host.registration(AUTH_INIT).setVisible(false)
        click(R.id.registration_referral_exist_button)
        assertFalse(view(R.id.registration_referral).isShown)
        assertTrue(shown("Авторизация"))
        assertEquals("Откуда узнали о проекте?", text(R.id.registration_referral_selector_placeholder))
        assertEquals("", text(R.id.registration_referral_friend_username_placeholder))
    }

    @Test
    fun flavourTexts() {
        // The launcher wrote its flavour, arizona by default, when the app started.
        click(R.id.registration_referral_method_button)
        assertEquals("Расскажите откуда вы узнали о проекте?", text(R.id.registration_referral_info_description))
        assertEquals("Никнейм друга", host.findViewById<EditText>(R.id.registration_referral_friend_username_placeholder).hint)
        // The flavour pref is written after the new host starts and before the referral screen is
        // fetched, and the Rodina text still shows. So the flavour is read no earlier than that
        // call.
        host = Robolectric.buildActivity(ExampleHostActivity::class.java).setup().get()
        host.getSharedPreferences("flavorType", Context.MODE_PRIVATE).edit().putBoolean("isArizonaType", false).commit()
        host.registration(REGISTRATION_REFERRAL_METHOD)
        click(R.id.registration_referral_method_button)
        assertEquals("Расскажите откуда вы узнали о проекте Rodina?", text(R.id.registration_referral_info_description))
    }
}
