/*
 * Shares one Gson instance; toStringJson serialises any value through it.
 */
package ru.belvalio.commonui.utils

import com.google.gson.Gson

object GsonStore {
    val gson = Gson()
}

fun toStringJson(value: Any): String = GsonStore.gson.toJson(value)
