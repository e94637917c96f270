package com.evsanix.launcher.util

/** The project the launcher is built for, "arizona" or "rodina" (setting `launcher.flavor`). */
var flavor: String = System.getProperty("launcher.flavor", "arizona")

fun isRodina() = flavor == "rodina"

fun isArizona() = flavor == "arizona"

fun <T> rodinaOrArizona(rodina: () -> T, arizona: () -> T): T = if (isRodina()) rodina() else arizona()
