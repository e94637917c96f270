/*
 * Runs the registration step where the user picks how they heard about the project and, for the
 * friends option, enters the referring player's nickname before the choice is sent to the backend.
 * The screen is inflated once and attached inside the shared video background layout during
 * construction. selectedReferralMethod applies a chosen ReferralMethodType: it resets the screen,
 * shows or hides the nickname field and replaces the continue button's click handler. requestState
 * then decides what a tap does, and onServerReferralResponse moves the screen on or into an error
 * state. resetReferralSettings runs before each selection and navigation, so no nickname or state
 * carries over between choices.
 */
package ru.belvalio.arizonaui.authorization.presentation.screen

import android.app.Activity
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import ru.belvalio.arizonaui.R
import ru.belvalio.arizonaui.authorization.domain.ReferralMethodType
import ru.belvalio.arizonaui.authorization.domain.RequestState
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationInterfaceType
import ru.belvalio.arizonaui.authorization.domain.controller.RegistrationVideoModeType
import ru.belvalio.arizonaui.authorization.domain.registration.RegistrationReferralData
import ru.belvalio.arizonaui.authorization.presentation.InterfaceController
import ru.belvalio.arizonaui.authorization.presentation.InterfaceManager
import ru.belvalio.arizonaui.databinding.BackgroundVideoBinding
import ru.belvalio.arizonaui.databinding.RegistrationReferralBinding
import ru.belvalio.commonui.core.IBackendNotifier
import ru.belvalio.commonui.core.UIElementID
import ru.belvalio.commonui.utils.toStringJson

class RegistrationReferral(private val targetActivity: Activity, private val backendID: Int) : InterfaceController {
    /**
     * Inflated with a null parent, so the view appears only once init adds it to the video
     * container.
     */
    private val registrationReferral: ConstraintLayout = targetActivity.layoutInflater.inflate(R.layout.registration_referral, null) as ConstraintLayout
    /**
     * The cast assumes the VIDEO_BACKGROUND id yields a RegistrationVideoBackground; any other
     * type throws ClassCastException during construction.
     */
    private val videoBinding: BackgroundVideoBinding = (InterfaceManager.getOrCreateInterface(RegistrationInterfaceType.VIDEO_BACKGROUND.id, targetActivity, backendID) as RegistrationVideoBackground).mainBinding
    /**
     * The host activity must implement IBackendNotifier, or construction fails with
     * ClassCastException.
     */
    private val notifier: IBackendNotifier = targetActivity as IBackendNotifier
    private val registrationReferralBinding: RegistrationReferralBinding = RegistrationReferralBinding.bind(registrationReferral)
    /**
     * INIT allows sending, SEND_TO_SERVER waits for a reply, DISABLE marks a nickname that failed
     * the format check, and RECEIVED_BAD_ANSWER_FROM_SERVER marks one the server rejected.
     */
    private var requestState: RequestState = RequestState.INIT
    /**
     * Last nickname the watcher accepted; null means none, which makes the button send the
     * method-only payload instead of the friend payload.
     */
    private var localFriendUsername: String? = null
    /**
     * Kept so the previous watcher can be removed before a new one is added; otherwise each
     * friends selection would stack another watcher on the field.
     */
    private var friendUsernameWatcher: TextWatcher? = null
    /**
     * These labels are shown in the selector and also drive the friends branch in
     * selectedReferralMethod.
     */
    private val referralMethodLabels = mapOf(
        ReferralMethodType.FRIENDS to "От друзей",
        ReferralMethodType.SEARCH to "В поисковике",
        ReferralMethodType.FORUMS to "На порталах или форумах",
        ReferralMethodType.OTHER to "Другой вариант"
    )

    init {
        // This screen lives inside the shared video background layout.
        videoBinding.video.addView(registrationReferralBinding.registrationReferral,
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        // clone copies the container's current constraints so applyTo keeps the other children's
        // layout while pinning this screen's left, top and bottom edges.
        ConstraintSet().also {
            it.clone(videoBinding.video)
            it.connect(registrationReferralBinding.registrationReferral.id, ConstraintSet.LEFT, videoBinding.video.id, ConstraintSet.LEFT)
            it.connect(registrationReferralBinding.registrationReferral.id, ConstraintSet.TOP, videoBinding.video.id, ConstraintSet.TOP)
            it.connect(registrationReferralBinding.registrationReferral.id, ConstraintSet.BOTTOM, videoBinding.video.id, ConstraintSet.BOTTOM)
            it.applyTo(videoBinding.video)
        }
        // Clears any earlier choice, then swaps this screen for the method-picker screen.
        registrationReferralBinding.registrationReferralSelectorContainer.setOnClickListener {
            resetReferralSettings()
            (InterfaceManager.getOrCreateInterface(RegistrationInterfaceType.REGISTRATION_REFERRAL_METHOD.id, targetActivity, backendID) as RegistrationReferralMethod).also {
                setVisible(false)
                it.setVisible(true)
            }
        }
        // Goes back to the login flow: switches the background to authorization video, shows the
        // news screen, hides this one and shows AUTH_INIT.
        registrationReferralBinding.registrationReferralExistButton.setOnClickListener {
            resetReferralSettings()
            (InterfaceManager.getOrCreateInterface(RegistrationInterfaceType.AUTH_INIT.id, targetActivity, backendID)).also {
                (InterfaceManager.getOrCreateInterface(RegistrationInterfaceType.VIDEO_BACKGROUND.id, targetActivity, backendID) as RegistrationVideoBackground).selectVideoMode(
                    RegistrationVideoModeType.VIDEO_AUTHORIZATION)
                (InterfaceManager.getOrCreateInterface(RegistrationInterfaceType.AUTHORIZATION_NEWS.id, targetActivity, backendID)).setVisible(true)
                setVisible(false)
                it.setVisible(true)
            }
        }
        // An empty listener makes the root clickable, so taps on empty space are consumed here
        // instead of reaching views behind it.
        registrationReferralBinding.registrationReferral.setOnClickListener {}
        // Until a method is chosen the button only shows a hint; selectedReferralMethod replaces
        // this listener.
        registrationReferralBinding.registrationReferralButton.setOnClickListener {
            Toast.makeText(targetActivity,
                "Выберите один из вариантов выше!", Toast.LENGTH_SHORT).show()
        }
    }

    /**Метод обработки выбранного варианта, откуда узнали о проекте*/
    fun selectedReferralMethod(referralMethod: ReferralMethodType){
        // Resetting first drops a nickname from an earlier friends choice, so switching to another
        // method sends that method without it.
        resetReferralSettings()
        // Null for a type with no entry in the map; the else branch then runs and the selector
        // shows no text.
        val selectedReferralMethod = referralMethodLabels[referralMethod]
        // The branch compares the display label from referralMethodLabels, so the label here must
        // match the FRIENDS entry exactly.
        if (selectedReferralMethod == "От друзей"){
            registrationReferralBinding.registrationReferralFriendUsername.visibility = View.VISIBLE
            registrationReferralBinding.registrationReferralFriendUsernamePlaceholder.removeTextChangedListener(friendUsernameWatcher)
            registrationReferralBinding.registrationReferralFriendUsernamePlaceholder.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}
                override fun afterTextChanged(s: Editable?) {
                    val currentFriendUsername = registrationReferralBinding.registrationReferralFriendUsernamePlaceholder.text.toString()
                    // Accepts only non-blank text that differs from the last accepted nickname
                    // while no request is pending; e.g. typing "Ivan" after "Iva" is accepted,
                    // while blanking the field disables the button and keeps the previous
                    // localFriendUsername.
                    if (currentFriendUsername.isNotEmpty() and currentFriendUsername.isNotBlank() and (localFriendUsername != currentFriendUsername) and (requestState != RequestState.SEND_TO_SERVER)) {
                        localFriendUsername = currentFriendUsername
                        // Going back to INIT clears a DISABLE or server-rejection state, so
                        // editing the nickname re-enables sending.
                        requestState = RequestState.INIT
                        enableRegistrationButton()
                        disableError()
                    }
                    else {
                        disableRegistrationButton()
                        enableError()
                    }
                }
            }.also { friendUsernameWatcher = it })
        }
        else{
            // Other methods need no extra input, so the button is lit at once.
            registrationReferralBinding.registrationReferralFriendUsername.visibility = View.GONE
            enableRegistrationButton()
        }
        // Checks run in order: pending request, bad format, server rejection, then friends chosen
        // with no nickname; only if none applies is a payload sent.
        registrationReferralBinding.registrationReferralButton.setOnClickListener {
            if (requestState == RequestState.SEND_TO_SERVER){
                Toast.makeText(targetActivity, "Подождите...", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (requestState == RequestState.DISABLE){
                Toast.makeText(targetActivity,
                    "Никнейм игрока должен состоять из имени и фамилии через нижнее подчеркивание. Например: Ivan_Ivanov",
                    Toast.LENGTH_LONG).show()
                return@setOnClickListener
            } else if (requestState == RequestState.RECEIVED_BAD_ANSWER_FROM_SERVER){
                Toast.makeText(targetActivity,
                    "Указанного пользователя не существует!",
                    Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else if (selectedReferralMethod == "От друзей" && localFriendUsername == null){
                Toast.makeText(targetActivity, "Заполните все обязательные поля!", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            localFriendUsername?.let {
                // matches needs the whole trimmed string to fit: 3 to 20 letters, digits or
                // underscores. "Ivan_Ivanov" passes; "Ivan Ivanov" fails on the space and "Iv" is
                // too short.
                if ("^[A-Za-z0-9_]{3,20}".toRegex().matches(it.trim())){
                    // Friend payload: the FRIENDS id plus the trimmed nickname, serialized to JSON
                    // bytes.
                    notifier.clickedWrapper(
                        UIElementID.AUTHORIZATION.id, 2, 0, toStringJson(
                            RegistrationReferralData(
                                ReferralMethodType.FRIENDS.id,
                                it.trim()
                            )
                        ).toByteArray()
                    )
                    // Blocks further sends until onServerReferralResponse changes the state.
                    requestState = RequestState.SEND_TO_SERVER
                    disableRegistrationButton()
                    return@setOnClickListener
                }
                else{
                    Toast.makeText(targetActivity,
                        "Никнейм игрока должен состоять из имени и фамилии через нижнее подчеркивание. Например: Ivan_Ivanov",
                        Toast.LENGTH_LONG).show()
                    enableError()
                    disableRegistrationButton()
                    // Later taps show the format hint until the watcher accepts a different
                    // nickname and resets the state to INIT.
                    requestState = RequestState.DISABLE
                    return@setOnClickListener
                }
            } ?: run {
                // No nickname, so the selected method's id goes out with a null nickname.
                notifier.clickedWrapper(
                    UIElementID.AUTHORIZATION.id, 2, 0, toStringJson(
                        RegistrationReferralData(
                            referralMethod.id,
                            null
                        )
                    ).toByteArray()
                )
                requestState = RequestState.SEND_TO_SERVER
                registrationReferralBinding.registrationReferralFriendUsername.visibility = View.GONE
            }
        }

        // The chosen label replaces the grey prompt in white; resetReferralSettings restores the
        // prompt and grey colour.
        registrationReferralBinding.registrationReferralSelectorPlaceholder.text = selectedReferralMethod
        registrationReferralBinding.registrationReferralSelectorPlaceholder.setTextColor(Color.parseColor("#FFFFFF"))
    }

    /**Метод получения ответа от сервера о правильности и наличии ника друга*/
    fun onServerReferralResponse(data: String){
        // Only "error" and "success" are handled; any other reply changes nothing, so a pending
        // SEND_TO_SERVER stays in place.
        if (data == "error"){
            requestState = RequestState.RECEIVED_BAD_ANSWER_FROM_SERVER
            enableError()
            disableRegistrationButton()
            return
        } else if (data == "success"){
            // On success the screen is cleared before handing over to the ped settings screen.
            resetReferralSettings()
            setVisible(false)
            InterfaceManager.getOrCreateInterface(RegistrationInterfaceType.REGISTRATION_PED_SETTINGS.id, targetActivity, backendID).setVisible(true)
        }
    }

    /**Режим ошибки при неправильном нике*/
    private fun enableError(){
        // The error icon is shown unrotated, while disableError turns the arrow icon by 90
        // degrees.
        registrationReferralBinding.registrationReferralFriendUsernameArrow.setImageResource(R.drawable.auth_error_ic)
        registrationReferralBinding.registrationReferralFriendUsernameArrow.rotation = 0f
    }
    private fun disableError(){
        registrationReferralBinding.registrationReferralFriendUsernameArrow.setImageResource(R.drawable.arrow_right_ic)
        registrationReferralBinding.registrationReferralFriendUsernameArrow.rotation = 90f
    }
    /**Кнопка доступа к следующему шагу регистрации*/
    private fun enableRegistrationButton() {
        // Red border only signals that the button is active; the click handler and requestState
        // decide what actually happens.
        registrationReferralBinding.registrationReferralButton.setBackgroundResource(R.drawable.authorization_border_red)
    }
    private fun disableRegistrationButton(){
        registrationReferralBinding.registrationReferralButton.setBackgroundResource(R.drawable.authorization_border)
    }
    /**Сброс настроек*/
    private fun resetReferralSettings(){
        requestState = RequestState.INIT
        registrationReferralBinding.also {
            localFriendUsername = null
            it.registrationReferralButton.setOnClickListener {
                Toast.makeText(targetActivity,
                    "Выберите один из вариантов выше!", Toast.LENGTH_SHORT).show()
            }
            disableRegistrationButton()
            it.registrationReferralFriendUsername.visibility = View.GONE
            // If a friends watcher is attached, clearing the text runs it, which disables the
            // button and sets the error icon; for non-friend methods selectedReferralMethod
            // re-enables the button afterwards.
            it.registrationReferralFriendUsernamePlaceholder.setText("")
            it.registrationReferralSelectorPlaceholder.setTextColor(Color.parseColor("#979797"))
            it.registrationReferralSelectorPlaceholder.text = "Откуда узнали о проекте?"
        }
    }

    /**
     * Only toggles the root view; requestState, nickname and listeners are kept while hidden.
     */
    override fun setVisible(visible: Boolean) {
        registrationReferralBinding.registrationReferral.visibility = if (visible){
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
