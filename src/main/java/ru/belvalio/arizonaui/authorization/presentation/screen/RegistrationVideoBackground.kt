package ru.belvalio.arizonaui.authorization.presentation.screen

import android.app.Activity
import android.view.View
import android.view.ViewGroup.LayoutParams
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationVideoModeType
import ru.belvalio.arizonaui.authorization.presentation.InterfaceController
import ru.belvalio.arizonaui.databinding.BackgroundVideoBinding

/**
 * The background the registration and login interfaces share: a layer over the host's content
 * whose `video` container holds them. The videos are not in this repository; it keeps the mode.
 */
class RegistrationVideoBackground(activity: Activity) : InterfaceController {
    val mainBinding = BackgroundVideoBinding.inflate(activity.layoutInflater)

    var videoMode: RegistrationVideoModeType? = null
        private set

    init {
        activity.addContentView(mainBinding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun selectVideoMode(mode: RegistrationVideoModeType) {
        videoMode = mode
    }

    override fun setVisible(visible: Boolean) {
        mainBinding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
