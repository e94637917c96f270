/*
 * Lists request stages, each with a numeric id starting at one.
 */
package ru.belvalio.arizonaui.authorization.domain

enum class RequestState(val id: Int){
    INIT(1),
    SEND_TO_SERVER(2),
    RECEIVED_BAD_ANSWER_FROM_SERVER(3),
    DISABLE(4)

}
