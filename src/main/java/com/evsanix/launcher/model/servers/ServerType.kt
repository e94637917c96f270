package com.evsanix.launcher.model.servers

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.evsanix.common.PingServers
import com.evsanix.game.R

/** A project whose servers fill one tab: its list endpoints on the monitor, tab icon and colour. */
enum class ServerType(val ping: Array<String>, @DrawableRes val serverUncoloredLogo: Int, @ColorRes val serverColor: Int) {
    ARIZONA_MOBILE(PingServers.ArizonaMobile, R.drawable.arizona_mobile_logo, R.color.arizona_mobile_color),
    ARIZONA(PingServers.Arizona, R.drawable.arizona_logo, R.color.arizona_color),
    VILLAGE(PingServers.Village, R.drawable.village_logo, R.color.village_color),
    DIAMOND(PingServers.Diamond, R.drawable.diamond_logo, R.color.diamond_color),
    EVOLVE(PingServers.Evolve, R.drawable.evolve_logo, R.color.evolve_color),
    RODINA(PingServers.Rodina, R.drawable.rodina_logo, R.color.rodina_color),
    /** Not on the monitor yet (its tab says "coming soon"). */
    RODINA_MOBILE(emptyArray(), R.drawable.rodina_mobile_logo, R.color.rodina_color),
}
