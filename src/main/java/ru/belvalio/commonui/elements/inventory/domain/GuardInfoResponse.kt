/*
 * Holds an integer type code together with its list of GuardInfo entries.
 */
package ru.belvalio.commonui.elements.inventory.domain

import ru.belvalio.commonui.elements.inventory.domain.models.GuardInfo

data class GuardInfoResponse(
    val type: Int,
    val securities: List<GuardInfo>
)
