/*
 * Shows the step of registration where the user picks a referral source, mounting its own layout
 * inside the shared video background container. Four option buttons share one selection: a tap
 * stores the matching ReferralMethodType and marks that button red with white text, and the others
 * go grey. The continue button hides this screen and passes the stored type to the referral
 * controller. The existing-account button switches to the authorization screen, sets the
 * background video mode and shows the news panel. Every other screen is fetched through
 * InterfaceManager.getOrCreateInterface by a RegistrationInterfaceType id and toggled with
 * setVisible.
 */
package ru.belvalio.arizonaui.authorization.presentation.screen

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.authorization.domain.ReferralMethodType
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationVideoModeType
import ru.belvalio.arizonaui.authorization.presentation.InterfaceController
import ru.belvalio.arizonaui.authorization.presentation.InterfaceManager
import ru.belvalio.arizonaui.databinding.BackgroundVideoBinding
import ru.belvalio.arizonaui.databinding.RegistrationReferralMethodBinding
import ru.belvalio.commonui.elements.authorization.presentation.screen.RegistrationReferral

class RegistrationReferralMethod(targetActivity: Activity, backendID: Int) : InterfaceController {

    /**
     * Inflated with no parent, so the root's XML layout params are not applied; its size comes
     * later from addView with MATCH_PARENT.
     */
    private val registrationReferralMethod = targetActivity.layoutInflater.inflate(
        R.layout.registration_referral_method,
        null
    ) as ConstraintLayout

    private val registrationReferralMethodBinding =
        RegistrationReferralMethodBinding.bind(registrationReferralMethod)

    /**
     * Fetching the video background here makes sure its container exists before init adds this
     * layout to it. The cast throws if that id maps to another interface type.
     */
    private val videoBinding: BackgroundVideoBinding =
        (InterfaceManager.getOrCreateInterface(
            RegistrationInterfaceType.VIDEO_BACKGROUND.id,
            targetActivity,
            backendID
        ) as RegistrationVideoBackground).mainBinding

    /**
     * The keys must equal the text of each button's first child TextView in the layout, because
     * the click handler compares against that text. They must also match the keys of
     * referralMethodsByLabel.
     */
    private val buttons = mapOf(
        "От друзей" to registrationReferralMethodBinding.registrationReferralMethodFriends,
        "В поисковике" to registrationReferralMethodBinding.registrationReferralMethodSearch,
        "На порталах или форумах" to registrationReferralMethodBinding.registrationReferralMethodForums,
        "Другой вариант" to registrationReferralMethodBinding.registrationReferralMethodOther
    )

    private val referralMethodsByLabel = mapOf(
        "От друзей" to ReferralMethodType.FRIENDS,
        "В поисковике" to ReferralMethodType.SEARCH,
        "На порталах или форумах" to ReferralMethodType.FORUMS,
        "Другой вариант" to ReferralMethodType.OTHER
    )

    /**
     * FRIENDS matches the initial styling in init, where the friends button is drawn as selected.
     * Pressing continue without a tap therefore sends FRIENDS.
     */
    private var selectedButton = ReferralMethodType.FRIENDS

    init {
        videoBinding.video.addView(
            registrationReferralMethodBinding.registrationReferralMethod,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The clone copies the container's current constraints so that its existing children keep
        // their layout. applyTo then writes them back with this screen pinned to the left, top and
        // bottom edges.
        ConstraintSet().apply {
            clone(videoBinding.video)
            connect(
                registrationReferralMethodBinding.registrationReferralMethod.id,
                ConstraintSet.LEFT,
                videoBinding.video.id,
                ConstraintSet.LEFT
            )
            connect(
                registrationReferralMethodBinding.registrationReferralMethod.id,
                ConstraintSet.TOP,
                videoBinding.video.id,
                ConstraintSet.TOP
            )
            connect(
                registrationReferralMethodBinding.registrationReferralMethod.id,
                ConstraintSet.BOTTOM,
                videoBinding.video.id,
                ConstraintSet.BOTTOM
            )
        }.applyTo(videoBinding.video)

        // Initial selected look for the default FRIENDS choice, so the view and selectedButton
        // agree before any tap.
        registrationReferralMethodBinding.registrationReferralMethodFriends.setBackgroundResource(R.drawable.authorization_border_red)
        registrationReferralMethodBinding.registrationReferralMethodFriendsPlaceholder.setTextColor(
            Color.parseColor(
                "#FFFFFF"
            )
        )
        registrationReferralMethodBinding.registrationReferralMethodButton.setBackgroundResource(R.drawable.authorization_border_red)
        buttons.forEach { (label, button) ->
            button.setOnClickListener {
                // The click only acts when the first child TextView's text equals this label
                // exactly. If the layout label differs, the tap changes nothing.
                if (label == (button.getChildAt(0) as TextView).text) {
                    // Both maps have the same four keys, so the FRIENDS fallback is not reached
                    // for these labels.
                    selectedButton = referralMethodsByLabel[label] ?: ReferralMethodType.FRIENDS
                    button.setBackgroundResource(R.drawable.authorization_border_red)
                    (button.getChildAt(0) as TextView).setTextColor(Color.parseColor("#FFFFFF"))
                    // Example: tapping "В поисковике" stores SEARCH and turns that button red. The
                    // other three get the plain border and #979797 text, so exactly one button
                    // looks selected.
                    buttons.filter {
                        it.key != label
                    }.forEach { (_, unselectedButton) ->
                        unselectedButton.setBackgroundResource(R.drawable.authorization_border)
                        (unselectedButton.getChildAt(0) as TextView).setTextColor(
                            Color.parseColor(
                                "#979797"
                            )
                        )
                    }
                }
            }
        }

        // The referral controller is created on first use. This screen hides before the controller
        // shows and receives the current selection.
        registrationReferralMethodBinding.registrationReferralMethodButton.setOnClickListener {
            val controller = InterfaceManager.getOrCreateInterface(
                RegistrationInterfaceType.REGISTRATION_REFERRAL.id,
                targetActivity,
                backendID
            ) as RegistrationReferral
            setVisible(false)
            controller.setVisible(true)
            controller.selectedReferralMethod(selectedButton)
        }
        // Returning to login takes three steps: show Authorization, switch the shared background
        // to the authorization video mode, and show the news panel.
        registrationReferralMethodBinding.registrationReferralMethodExistButton.setOnClickListener {
            val authorization = InterfaceManager.getOrCreateInterface(
                RegistrationInterfaceType.AUTH_INIT.id,
                targetActivity,
                backendID
            ) as Authorization
            setVisible(false)
            authorization.setVisible(true)
            (InterfaceManager.getOrCreateInterface(
                RegistrationInterfaceType.VIDEO_BACKGROUND.id,
                targetActivity,
                backendID
            ) as RegistrationVideoBackground).run {
                selectVideoMode(RegistrationVideoModeType.VIDEO_AUTHORIZATION)
            }
            // Only the base interface type is needed here, since setVisible is the only call made.
            InterfaceManager.getOrCreateInterface(
                RegistrationInterfaceType.AUTHORIZATION_NEWS.id,
                targetActivity,
                backendID
            ).setVisible(true)
        }

        // Swallow clicks on the screen background
        registrationReferralMethodBinding.registrationReferralMethod.setOnClickListener { }
    }

    /**
     * GONE rather than INVISIBLE takes the layout out of measurement, so the hidden screen neither
     * draws nor takes space in the video container.
     */
    override fun setVisible(visible: Boolean) {
        registrationReferralMethodBinding.registrationReferralMethod.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}
