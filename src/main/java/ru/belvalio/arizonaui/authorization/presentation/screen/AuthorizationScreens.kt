package ru.belvalio.arizonaui.authorization.presentation.screen

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType
import ru.belvalio.arizonaui.authorization.presentation.InterfaceController
import ru.belvalio.arizonaui.authorization.presentation.InterfaceManager

/**
 * The login, news and character settings interfaces, which the referral screens only show and
 * hide. Their own layouts are not in this repository: each is a titled panel on the background.
 */
open class TitledInterface(activity: Activity, backendID: Int, title: String, gravity: Int) :
    InterfaceController {
    private val view = TextView(activity).also {
        it.id = View.generateViewId() // the referral screens clone the container's ConstraintSet
        it.text = title
        it.gravity = gravity
        it.textSize = 20f
        it.setTextColor(Color.WHITE)
    }

    init {
        (InterfaceManager.getOrCreateInterface(RegistrationInterfaceType.VIDEO_BACKGROUND.id, activity, backendID)
            as RegistrationVideoBackground).mainBinding.video.addView(view, MATCH_PARENT, MATCH_PARENT)
    }

    override fun setVisible(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

class Authorization(activity: Activity, backendID: Int) :
    TitledInterface(activity, backendID, "Авторизация", Gravity.CENTER)

class AuthorizationNews(activity: Activity, backendID: Int) :
    TitledInterface(activity, backendID, "Новости", Gravity.TOP or Gravity.END)

class RegistrationPedSettings(activity: Activity, backendID: Int) :
    TitledInterface(activity, backendID, "Настройка персонажа", Gravity.CENTER)
