package ru.belvalio.arizonaui.authorization.domain.controller

/**
 * Which video the shared background plays.
 */
enum class RegistrationVideoModeType {
    VIDEO_AUTHORIZATION
}
