package ru.belvalio.arizonaui.authorization.domain.controller

/**
 * The interfaces of the registration and login flow; InterfaceManager creates each by its id.
 */
enum class RegistrationInterfaceType(val id: Int) {
    VIDEO_BACKGROUND(0),
    REGISTRATION_REFERRAL_METHOD(1),
    REGISTRATION_REFERRAL(2),
    AUTH_INIT(3),
    AUTHORIZATION_NEWS(4),
    REGISTRATION_PED_SETTINGS(5)
}
