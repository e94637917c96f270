package ru.belvalio.commonui.core

import retrofit2.Retrofit

/**
 * What the host, the game client's activity, gives the in-game UI: the path for clicks back to the
 * game, its web API and the removal of an element.
 */
interface IBackendNotifier {
    fun clickedWrapper(backendID: Int, id: Int, position: Int, data: ByteArray = ByteArray(0))

    val retrofit: Retrofit

    fun requestRemoveUIElement(element: SAMPUIElement)
}
