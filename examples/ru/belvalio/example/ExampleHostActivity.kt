package ru.belvalio.example

import android.os.Bundle
import android.widget.FrameLayout
import android.app.Activity
import com.aldafen.game.core.settings.NativeGraphicsCapabilities
import com.evsanix.game.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType
import ru.belvalio.arizonaui.authorization.presentation.InterfaceManager
import ru.belvalio.arizonaui.arizonapass.screens.mainscreen.APGamePassMainScreen
import ru.belvalio.arizonaui.arizonapass.screens.shop.APShopScreen
import ru.belvalio.commonui.core.IBackendNotifier
import ru.belvalio.commonui.core.SAMPUIElement
import ru.belvalio.commonui.core.UIElementAbstractSpawner
import ru.belvalio.commonui.core.UIElementID
import ru.belvalio.commonui.elements.authorization.presentation.screen.RegistrationReferral
import ru.belvalio.commonui.elements.settingsMenu.SettingsMenuScreen

/**
 * The game client's part, done by an example: its activity creates the in-game screens through
 * their spawners, hands them backend messages and prints every click they send back.
 * The game's web API is reached at the URL of the setting `example.webApiUrl`.
 */
class ExampleHostActivity : Activity(), IBackendNotifier {

    class Click(val backendID: Int, val id: Int, val position: Int, val payload: String)

    val clicks = mutableListOf<Click>()
    val elements = mutableMapOf<UIElementID, SAMPUIElement>()

    private val spawners: Map<UIElementID, UIElementAbstractSpawner> =
        listOf<UIElementAbstractSpawner>(SettingsMenuScreen.Spawner())
            .flatMap { spawner -> spawner.getCorrectIds().map { it to spawner } }
            .toMap() + mapOf(UIElementID.ARIZONA_PASS_2022 to APGamePassMainScreen.Spawner(),
                UIElementID.ARIZONA_PASS_2022_SHOP to APShopScreen.Spawner())

    override val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("example.webApiUrl", "http://localhost/"))
            .addConverterFactory(GsonConverterFactory.create())
            // callbacks on the main thread, as Retrofit does on a device (elsewhere on OkHttp's threads)
            .callbackExecutor(mainExecutor)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        // What the engine reports once its renderer is up.
        NativeGraphicsCapabilities.setMaxTextureAnisotropy(8)
    }

    fun spawn(id: UIElementID): SAMPUIElement =
        spawners.getValue(id).create(this, id.id).also { elements[id] = it }

    fun backendMessage(id: UIElementID, data: String, subId: Int) {
        elements.getValue(id).onBackendMessage(data, subId)
    }

    fun registration(type: RegistrationInterfaceType) =
        InterfaceManager.getOrCreateInterface(type.id, this, UIElementID.AUTHORIZATION.id)

    /** The backend's answer to the referral sent from the registration screens. */
    fun referralAnswer(data: String) =
        (registration(RegistrationInterfaceType.REGISTRATION_REFERRAL) as RegistrationReferral).onServerReferralResponse(data)

    override fun clickedWrapper(backendID: Int, id: Int, position: Int, data: ByteArray) {
        val click = Click(backendID, id, position, String(data))
        clicks += click
        println("click: backendID=$backendID id=$id position=$position payload=${click.payload}")
    }

    override fun requestRemoveUIElement(element: SAMPUIElement) {
        element.removeAllChildren()
        element.removeFromLayout()
        elements.values.remove(element)
    }
}
