/*
 * Groups fixed ping-document URLs into one string array per server family, all on the same host,
 * with a single entry in each array.
 */
package com.evsanix.common

object PingServers {

    val Arizona = arrayOf(
        "https://monitor.example/desktop/ping/Arizona/ping.json"
    )

    /**
     * The URL folder here is drp, not the property name as in the other entries.
     */
    val Diamond = arrayOf(
        "https://monitor.example/desktop/ping/drp/ping.json"
    )

    val Village = arrayOf(
        "https://monitor.example/desktop/ping/Village/ping.json"
    )

    val Evolve = arrayOf(
        "https://monitor.example/desktop/ping/Evolve/ping.json"
    )

    val ArizonaMobile = arrayOf(
        "https://monitor.example/desktop/ping/Arizona-Mobile/ping.json"
    )

    val Rodina = arrayOf(
        "https://monitor.example/desktop/ping/Rodina/ping.json"
    )
}
