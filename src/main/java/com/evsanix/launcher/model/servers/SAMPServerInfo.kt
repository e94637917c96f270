package com.evsanix.launcher.model.servers

/** A game server as the monitor lists it: a row of the servers screen. */
data class SAMPServerInfo(val ip: String, val port: Int, val name: String, val online: Int, val maxOnline: Int) {
    /** What identifies a favourite (the name and online may change). */
    val address get() = "$ip:$port"
}
