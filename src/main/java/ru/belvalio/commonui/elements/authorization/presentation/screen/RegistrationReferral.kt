/*
 * Shows the registration step that asks where the user heard about the project, laid over the
 * video background screen obtained from InterfaceManager. Tapping the selector hides this screen
 * and shows RegistrationReferralMethod. selectedReferralMethod applies a chosen method: it
 * installs a submit listener that sends JSON RegistrationReferralData through the activity's
 * IBackendNotifier. requestState and localFriendUsername are shared by the text watcher, the
 * submit listener and onServerReferralResponse. onServerReferralResponse moves on to the ped
 * settings screen on "success" and blocks the button on "error". resetReferralSettings runs before
 * each new choice and restores the idle prompt listener.
 */
package ru.belvalio.commonui.elements.authorization.presentation.screen

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.belvalio.commonui.R
import ru.belvalio.commonui.core.IBackendNotifier
import ru.belvalio.arizonaui.databinding.BackgroundVideoBinding
import ru.belvalio.arizonaui.databinding.RegistrationReferralBinding
import ru.belvalio.arizonaui.authorization.domain.ReferralMethodType
import ru.belvalio.arizonaui.authorization.domain.RequestState
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationVideoModeType
import ru.belvalio.arizonaui.authorization.domain.registration.RegistrationReferralData
import ru.belvalio.arizonaui.authorization.presentation.InterfaceController
import ru.belvalio.arizonaui.authorization.presentation.InterfaceManager
import ru.belvalio.arizonaui.authorization.presentation.screen.RegistrationReferralMethod
import ru.belvalio.arizonaui.authorization.presentation.screen.RegistrationVideoBackground
import ru.belvalio.commonui.utils.toStringJson

/**
 * The activity must implement IBackendNotifier or the cast below throws ClassCastException.
 * backendID is passed to every screen fetched from InterfaceManager and to each backend
 * notification.
 */
class RegistrationReferral(
    private val targetActivity: Activity,
    private val backendID: Int
) : InterfaceController {
    /**
     * Inflated with no parent, so it is attached to the video container in init rather than at
     * inflation.
     */
    private val registrationReferral: ConstraintLayout =
        targetActivity.layoutInflater.inflate(R.layout.registration_referral, null) as ConstraintLayout
    /**
     * The video background's binding is kept so this layout can be added into its video container.
     */
    private val videoBinding: BackgroundVideoBinding = (InterfaceManager.getOrCreateInterface(
        RegistrationInterfaceType.VIDEO_BACKGROUND.id, targetActivity, backendID) as RegistrationVideoBackground).mainBinding
    private val notifier = targetActivity as IBackendNotifier
    private val registrationReferralBinding = RegistrationReferralBinding.bind(registrationReferral)
    /**
     * This is the last name the watcher accepted. Null means no usable name yet; the submit
     * listener relies on that, and resetReferralSettings restores it.
     */
    private var localFriendUsername: String? = null
    private var friendUsernameWatcher: TextWatcher? = null
    /**
     * This value gates sending. SEND_TO_SERVER, DISABLE and RECEIVED_BAD_ANSWER_FROM_SERVER each
     * stop a click with a toast, while INIT lets it through.
     */
    private var requestState = RequestState.INIT
    /**
     * These are the display labels per method, and selectedReferralMethod also compares against
     * them to detect the friends case.
     */
    private val referralMethodLabels = mapOf(
        ReferralMethodType.FRIENDS to "От друзей",
        ReferralMethodType.SEARCH to "В поисковике",
        ReferralMethodType.FORUMS to "На порталах или форумах",
        ReferralMethodType.OTHER to "Другой вариант"
    )
    private val sharedPref: SharedPreferences = targetActivity.getSharedPreferences(
        "flavorType", //имя файла для настроек
        Context.MODE_PRIVATE
    )
    /**
     * Read once at construction. When false, init replaces the description and the name hint with
     * Rodina wording.
     */
    private val isArizonaType = sharedPref.getBoolean("isArizonaType",false)

    init {
        videoBinding.video.addView(registrationReferralBinding.root,
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        // clone copies the container's existing constraints, so applyTo keeps the other children's
        // constraints while pinning this root to the left, top and bottom edges.
        ConstraintSet().run {
            clone(videoBinding.video)

            connect(registrationReferralBinding.root.id, ConstraintSet.LEFT,
                videoBinding.video.id, ConstraintSet.LEFT)

            connect(registrationReferralBinding.root.id, ConstraintSet.TOP,
                videoBinding.video.id, ConstraintSet.TOP)

            connect(registrationReferralBinding.root.id, ConstraintSet.BOTTOM,
                videoBinding.video.id, ConstraintSet.BOTTOM)

            applyTo(videoBinding.video)
        }
        if (!isArizonaType) {
            registrationReferralBinding.registrationReferralInfoDescription.text = "Расскажите откуда вы узнали о проекте Rodina?"

            registrationReferralBinding.registrationReferralFriendUsernamePlaceholder.hint = "Никнейм друга на Rodina"
        }
        // Choosing again clears any earlier method, name and state before hiding this step in
        // favour of the method list.
        registrationReferralBinding.registrationReferralSelectorContainer.setOnClickListener {
            resetReferralSettings()
            val registrationReferralMethod = InterfaceManager.getOrCreateInterface(
                RegistrationInterfaceType.REGISTRATION_REFERRAL_METHOD.id,
                targetActivity,
                backendID
            ) as RegistrationReferralMethod
            setVisible(false)
            registrationReferralMethod.setVisible(true)
        }
        // Switches to login: the video background goes to authorization mode, the news and
        // auth-init screens are shown, and this step is hidden.
        registrationReferralBinding.registrationReferralExistButton.setOnClickListener {
            resetReferralSettings()
            val authInit = InterfaceManager.getOrCreateInterface(
                RegistrationInterfaceType.AUTH_INIT.id,
                targetActivity,
                backendID
            )
            (InterfaceManager.getOrCreateInterface(
                RegistrationInterfaceType.VIDEO_BACKGROUND.id,
                targetActivity,
                backendID
            ) as RegistrationVideoBackground).selectVideoMode(RegistrationVideoModeType.VIDEO_AUTHORIZATION)
            InterfaceManager.getOrCreateInterface(
                RegistrationInterfaceType.AUTHORIZATION_NEWS.id,
                targetActivity,
                backendID
            ).setVisible(true)
            setVisible(false)
            authInit.setVisible(true)
        }
        // The empty listener makes the root clickable, so it consumes taps instead of passing them
        // to views beneath it.
        registrationReferralBinding.registrationReferral.setOnClickListener {}
        // Until a method is chosen, the button only prompts; resetReferralSettings installs the
        // same listener again.
        registrationReferralBinding.registrationReferralButton.setOnClickListener {
            Toast.makeText(
                targetActivity,
                "Выберите один из вариантов выше!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Each call replaces the button's click listener. The friends branch compares the display
     * text, so it must match the "От друзей" entry in referralMethodLabels exactly.
     */
    fun selectedReferralMethod(referralMethod: ReferralMethodType) {
        // Resetting first keeps the state, name and button listener of an earlier choice from
        // carrying into this one.
        resetReferralSettings()
        val referralMethodString = referralMethodLabels[referralMethod]
        if (referralMethodString == "От друзей") {
            registrationReferralBinding.registrationReferralFriendUsername.visibility = View.VISIBLE
            // The watcher from an earlier friends selection is removed, so only one watcher stays
            // attached to the field.
            registrationReferralBinding.registrationReferralFriendUsernamePlaceholder.removeTextChangedListener(friendUsernameWatcher)
            registrationReferralBinding.registrationReferralFriendUsernamePlaceholder.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // A name is accepted only if it is non-blank, differs from the last accepted
                    // one and no request is pending. Accepting resets requestState to INIT, which
                    // permits a retry. For example, after a server "error", editing "Ivan_Ivanov"
                    // to "Ivan_Ivanov2" re-enables sending. Anything else, including blank text,
                    // greys the button and shows the error icon.
                    override fun afterTextChanged(s: Editable?) {
                        val currentFriendUsername = registrationReferralBinding.registrationReferralFriendUsernamePlaceholder.text.toString()
                        if (currentFriendUsername.isNotBlank()
                            && localFriendUsername != currentFriendUsername
                            && requestState != RequestState.SEND_TO_SERVER) {
                            localFriendUsername = currentFriendUsername
                            requestState = RequestState.INIT
                            enableRegistrationButton()
                            disableError()
                        } else {
                            disableRegistrationButton()
                            enableError()
                        }
                    }
                }.also { friendUsernameWatcher = it })
        } else {
            // Other methods need no name, so the button is highlighted at once.
            registrationReferralBinding.registrationReferralFriendUsername.visibility = View.GONE
            enableRegistrationButton()
        }

        // Checks run in order: pending request, rejected name, unknown user, then a missing friend
        // name. The first that matches shows a toast and stops the click.
        registrationReferralBinding.registrationReferralButton.setOnClickListener {
            if (requestState == RequestState.SEND_TO_SERVER) {
                Toast.makeText(targetActivity, "Подождите...", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (requestState == RequestState.DISABLE) {
                Toast.makeText(
                    targetActivity,
                    "Никнейм игрока должен состоять из имени и фамилии через нижнее подчеркивание. Например: Ivan_Ivanov",
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            if (requestState == RequestState.RECEIVED_BAD_ANSWER_FROM_SERVER) {
                Toast.makeText(
                    targetActivity,
                    "Указанного пользователя не существует!",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            if (referralMethodString == "От друзей" && localFriendUsername == null) {
                Toast.makeText(targetActivity, "Заполните все обязательные поля!", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // matches needs the whole trimmed string to fit, so the name must be 3 to 20 letters,
            // digits or underscores. "Ivan_Ivanov" is sent with the FRIENDS id and blocks further
            // clicks as pending. "Ivan Ivanov" fails on the space and sets DISABLE.
            localFriendUsername?.let {
                val validFriendName = Regex("^[A-Za-z0-9_]{3,20}")
                if (validFriendName.matches(it.trim())) {
                    notifier.clickedWrapper(
                        backendID,
                        2,
                        0,
                        toStringJson(
                            RegistrationReferralData(
                                ReferralMethodType.FRIENDS.id,
                            it.trim())
                        ).toByteArray()
                    )
                    requestState = RequestState.SEND_TO_SERVER
                    disableRegistrationButton()
                    return@setOnClickListener
                } else {
                    Toast.makeText(
                        targetActivity,
                        "Никнейм игрока должен состоять из имени и фамилии через нижнее подчеркивание. Например: Ivan_Ivanov",
                        Toast.LENGTH_LONG
                    ).show()
                    enableError()
                    disableRegistrationButton()
                    requestState = RequestState.DISABLE
                    return@setOnClickListener
                }
            } ?: run {
                notifier.clickedWrapper(
                    backendID,
                    2,
                    0,
                    toStringJson(
                        RegistrationReferralData(referralMethod.id, null)
                    ).toByteArray()
                )
            }
            // Only the no-name path gets here, because both name branches return earlier.
            requestState = RequestState.SEND_TO_SERVER
            registrationReferralBinding.registrationReferralFriendUsername.visibility = View.GONE
        }

        // The chosen label replaces the grey prompt that resetReferralSettings sets and is shown
        // in white.
        registrationReferralBinding.registrationReferralSelectorPlaceholder.run {
            text = referralMethodString
            setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Only the exact strings "error" and "success" are handled; other data changes nothing.
     * "error" leaves the button showing the unknown-user toast until the name is edited, because
     * editing the name resets the state.
     */
    fun onServerReferralResponse(data: String) {
        if (data == "error") {
            requestState = RequestState.RECEIVED_BAD_ANSWER_FROM_SERVER
            enableError()
            disableRegistrationButton()
        } else if (data == "success") {
            // On success, the step is reset before it is hidden, so returning to it starts clean.
            resetReferralSettings()
            setVisible(false)
            InterfaceManager.getOrCreateInterface(
                RegistrationInterfaceType.REGISTRATION_PED_SETTINGS.id,
                targetActivity,
                backendID
            ).setVisible(true)
        }
    }

    /**
     * The error icon is shown unrotated; disableError restores the arrow, turned 90 degrees.
     */
    private fun enableError() {
        registrationReferralBinding.registrationReferralFriendUsernameArrow.setImageResource(R.drawable.auth_error_ic)
        registrationReferralBinding.registrationReferralFriendUsernameArrow.rotation = 0.0f
    }

    private fun disableError() {
        registrationReferralBinding.registrationReferralFriendUsernameArrow.setImageResource(R.drawable.arrow_right_ic)
        registrationReferralBinding.registrationReferralFriendUsernameArrow.rotation = 90.0f
    }


    /**
     * The red border only marks readiness. requestState in the click listener, not this
     * background, decides whether a click sends.
     */
    private fun enableRegistrationButton() {
        registrationReferralBinding.registrationReferralButton.setBackgroundResource(R.drawable.authorization_border_red)
    }


    private fun disableRegistrationButton() {
        registrationReferralBinding.registrationReferralButton.setBackgroundResource(R.drawable.authorization_border)
    }


    /**
     * Returns the step to idle: INIT, the prompt-only listener, a greyed button, a hidden and
     * emptied name field, the grey prompt and no accepted name. Clearing the field runs any
     * attached watcher, which on blank text greys the button and shows the error icon.
     */
    private fun resetReferralSettings() {
        requestState = RequestState.INIT
        registrationReferralBinding.registrationReferralButton.setOnClickListener {
            Toast.makeText(
                targetActivity,
                "Выберите один из вариантов выше!",
                Toast.LENGTH_SHORT
            ).show()
        }
        disableRegistrationButton()
        registrationReferralBinding.registrationReferralFriendUsername.visibility = View.GONE
        registrationReferralBinding.registrationReferralFriendUsernamePlaceholder.setText("")
        registrationReferralBinding.registrationReferralSelectorPlaceholder.run {
            setTextColor(Color.parseColor("#979797"))
            text = "Откуда узнали о проекте?"
        }
        localFriendUsername = null
    }

    /**
     * Only the root's visibility changes. State and listeners survive hiding, so callers reset
     * through resetReferralSettings when needed.
     */
    override fun setVisible(visible: Boolean) {
        registrationReferralBinding.registrationReferral.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}
