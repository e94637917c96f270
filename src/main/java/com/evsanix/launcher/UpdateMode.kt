/*
 * Names three update modes, with Undefined as the remaining case.
 */
package com.evsanix.launcher

enum class UpdateMode {

    Undefined, LauncherUpdate, GameUpdate

}
