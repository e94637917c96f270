/*
 * Maps referral sources to numeric ids, and get returns null for an unknown id.
 */
package ru.belvalio.arizonaui.authorization.domain

enum class ReferralMethodType(val id: Int) {
    FRIENDS(0),
    SEARCH(1),
    FORUMS(2),
    OTHER(3);

    companion object {
        private val map = ReferralMethodType.values().associateBy(ReferralMethodType::id)
        fun get(value: Int) = map[value]
    }
}
