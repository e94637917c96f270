package ru.belvalio.arizonaui.authorization.domain.registration

/**
 * Sent to the backend as JSON: the ReferralMethodType id and, for FRIENDS, the friend's nickname.
 */
data class RegistrationReferralData(val methodId: Int, val friendName: String?)
