/*
 * Keeps one instance of each registration interface per activity. getOrCreateInterface clears the
 * cache when a different activity is passed in. It then builds the interface for an id on the
 * first request and returns the same instance afterwards. Screens call back into it while they are
 * being built, to reach the shared background.
 */
package ru.belvalio.arizonaui.authorization.presentation

import android.app.Activity
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType.*
import ru.belvalio.arizonaui.authorization.presentation.screen.Authorization
import ru.belvalio.arizonaui.authorization.presentation.screen.AuthorizationNews
import ru.belvalio.arizonaui.authorization.presentation.screen.RegistrationPedSettings
import ru.belvalio.arizonaui.authorization.presentation.screen.RegistrationReferralMethod
import ru.belvalio.arizonaui.authorization.presentation.screen.RegistrationVideoBackground
import ru.belvalio.commonui.elements.authorization.presentation.screen.RegistrationReferral

/**
 * Creates each interface of the registration flow once for the activity and returns it after;
 * another activity starts a new set.
 */
object InterfaceManager {
    private var activity: Activity? = null
    private val interfaces = HashMap<Int, InterfaceController>()

    fun getOrCreateInterface(id: Int, activity: Activity, backendID: Int): InterfaceController {
        // Compared by identity: a new activity instance, even of the same class, drops the cached
        // interfaces, whose views belong to the old instance.
        if (activity !== this.activity) {
            interfaces.clear()
            this.activity = activity
        }
        // getOrPut, not computeIfAbsent: a screen's constructor fetches the background meanwhile.
        return interfaces.getOrPut(id) {
            // An id that matches no RegistrationInterfaceType makes first throw
            // NoSuchElementException, and nothing is cached for that id.
            when (RegistrationInterfaceType.values().first { it.id == id }) {
                VIDEO_BACKGROUND -> RegistrationVideoBackground(activity)
                REGISTRATION_REFERRAL_METHOD -> RegistrationReferralMethod(activity, backendID)
                REGISTRATION_REFERRAL -> RegistrationReferral(activity, backendID)
                AUTH_INIT -> Authorization(activity, backendID)
                AUTHORIZATION_NEWS -> AuthorizationNews(activity, backendID)
                REGISTRATION_PED_SETTINGS -> RegistrationPedSettings(activity, backendID)
            }
        }
    }
}
