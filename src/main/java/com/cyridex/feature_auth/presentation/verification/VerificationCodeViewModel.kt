/*
 * Drives a verification-code bottom sheet for the email passed in its saved-state arguments: it
 * requests a code, counts down until another request is allowed, and submits the entered code to
 * get an access token. Screen data lives in an immutable VerificationCodeState that is replaced
 * through updateState, while one-shot UI events go out through sendAction as
 * VerificationCodeAction objects. onInit seeds the countdown from the arguments. onResendClicked
 * clears the state and requests a new code, which restarts the countdown when it succeeds or hits
 * a request limit. onConfirmButtonClicked runs one confirmation at a time and maps each error
 * payload to error text, a remaining-attempts count or an error action.
 */
package com.cyridex.feature_auth.presentation.verification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.res2.R
import app.base.presentation.BaseViewModel

import auth.analytics.AuthAnalyticsAdapter

import auth.domain.GetAccessTokenViaEmailUseCase
import auth.domain.SignUpUseCase

import com.cyridex.lib_web_api.error.WebApiError
import com.cyridex.lib_web_api.error.WebApiErrorPayload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VerificationCodeViewModel(
    savedStateHandle: SavedStateHandle,
    private val authAnalyticsAdapter: AuthAnalyticsAdapter,
    private val signUpUseCase: SignUpUseCase,
    private val getAccessTokenViaEmailUseCase: GetAccessTokenViaEmailUseCase,
) : BaseViewModel<VerificationCodeViewModel.VerificationCodeState, VerificationCodeViewModel.VerificationCodeAction>() {

    /**
     * Holds the running confirmation request, so a repeated tap cancels the earlier request before
     * a new one starts.
     */
    private var confirmJob: Job? = null

    /**
     * Supplies the email used by both use cases and the initial wait, tryInSeconds, read in
     * onInit.
     */
    private val arguments = VerificationCodeBottomSheetArgs.fromSavedStateHandle(savedStateHandle)

    override fun getInitialState(): VerificationCodeState = VerificationCodeState()

    // region Request Verification Code
    fun getVerificationCode() {
        viewModelScope.launch(Dispatchers.IO) {
            // On success the state shows 60 at once and the countdown lowers it to 59 a second
            // later. On failure only the request-limit payload restarts the countdown. Other
            // payloads leave the state unchanged.
            signUpUseCase(arguments.email)
                .onSuccess {
                    authAnalyticsAdapter.onVerificationCodeSent()
                    updateState { copy(secondsToSendVerificationCode = 60) }
                    startCountdown(initialSeconds = 60)
                }
                .onFailure { error ->
                    when (error) {
                        is WebApiError.CommonWebApiError -> {
                            // The server's tryIn value drives both the shown seconds and the
                            // countdown. For example, tryIn 30 shows 30 now and 29 after one
                            // second.
                            when (error.payload) {
                                is WebApiErrorPayload.AuthCodeRequestsLimit -> {
                                    updateState {
                                        copy(
                                            secondsToSendVerificationCode =
                                            (error.payload as WebApiErrorPayload.AuthCodeRequestsLimit).data.tryIn,
                                        )
                                    }
                                    startCountdown(
                                        initialSeconds =
                                        (error.payload as WebApiErrorPayload.AuthCodeRequestsLimit).data.tryIn,
                                    )
                                }
                                else -> {}
                            }
                        }
                        is WebApiError.InternetConnectionError -> {
                            // No code was sent, so the sheet shows the error and then closes.
                            sendAction(VerificationCodeAction.ShowInternetConnectionErrorAction)
                            sendAction(VerificationCodeAction.CloseAction)
                        }
                        is WebApiError.OtherError -> {
                            sendAction(VerificationCodeAction.ShowCommonErrorAction)
                            sendAction(VerificationCodeAction.CloseAction)
                        }
                    }
                }
        }
    }

    // Waits a second before each decrement until zero is reached
    private fun startCountdown(initialSeconds: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            var seconds = initialSeconds

            // A zero or negative start returns at once and leaves the state as the caller set it.
            if (seconds <= 0) return@launch

            delay(1000L)

            // Tracing a start of 3: after one second the state shows 2, then 1, then 0, and the
            // loop stops. The final 0 makes isCountdownFinished true.
            while (true) {
                seconds--
                updateState { copy(secondsToSendVerificationCode = seconds) }
                if (seconds <= 0) {
                    return@launch
                } else {
                    delay(1000L)
                }
            }
        }
    }

    // endregion

    // region Verification Code

    fun onCodeChanged(code: String, isConfirmButtonEnabled: Boolean) {
        // Any edit clears the wrong-code flag. Whether confirming is allowed is decided by the
        // caller, not checked here.
        updateState {
            copy(
                code = code,
                isConfirmButtonEnabled = isConfirmButtonEnabled,
                isWrongCode = false,
            )
        }
    }

    fun onConfirmButtonClicked() {
        // Cancelling first means only the latest request can update the state. The button is
        // disabled and progress shown before the request starts.
        confirmJob?.cancel()
        updateState {
            copy(
                isConfirmButtonEnabled = false,
                isProgressVisible = true,
                isWrongCode = false,
            )
        }
        confirmJob = viewModelScope.launch(Dispatchers.IO) {
            // The code is read from the state when the coroutine runs, so it is the last value
            // passed to onCodeChanged.
            getAccessTokenViaEmailUseCase(
                arguments.email,
                state.value.code,
            )
                .onSuccess {
                    authAnalyticsAdapter.onVerificationCodeValidated()
                    sendAction(VerificationCodeAction.CloseSuccessVerificationAction)
                }
                .onFailure { error ->
                    when (error) {
                        is WebApiError.CommonWebApiError -> {
                            // Binding the payload to a val lets the branches read its typed data
                            // without casts.
                            when (val payload = error.payload) {
                                is WebApiErrorPayload.AuthCodeInvalid -> {
                                    updateState {
                                        copy(
                                            isWrongCode = true,
                                            errorDescriptionResId = if (payload.data.attempts == 0) {
                                                R.string.error_messages_account_deleted
                                            } else {
                                                R.string.error_messages_wrong_code
                                            },
                                            availableAttempts = payload
                                                .data
                                                .attempts
                                                .takeIf { it != 0 },
                                        )
                                    }
                                }
                                is WebApiErrorPayload.AuthCodeExpired -> {
                                    updateState {
                                        copy(
                                            isWrongCode = true,
                                            errorDescriptionResId = R.string.error_messages_code_expired,
                                        )
                                    }
                                }
                                is WebApiErrorPayload.AuthAttemptsLimit -> {
                                    updateState {
                                        copy(
                                            isWrongCode = true,
                                            errorDescriptionResId = R.string.error_messages_account_deleted,
                                        )
                                    }
                                }
                                else -> Unit
                            }
                        }
                        is WebApiError.InternetConnectionError -> {
                            // Unlike a failed code request, a network error here keeps the sheet
                            // open so the user can retry.
                            sendAction(VerificationCodeAction.ShowInternetConnectionErrorAction)
                        }
                        is WebApiError.OtherError -> {
                            sendAction(VerificationCodeAction.ShowCommonErrorAction)
                        }
                    }
                }
            // Runs after success and after any failure. It hides progress and re-enables
            // confirming only if the stored code is exactly 4 characters long.
            updateState {
                copy(
                    isConfirmButtonEnabled = code.length == 4,
                    isProgressVisible = false,
                )
            }
        }
    }

    /**
     * Setting the seconds to null makes the countdown neither active nor finished until the new
     * request answers.
     */
    fun onResendClicked() {
        updateState {
            copy(
                code = "",
                secondsToSendVerificationCode = null,
                isConfirmButtonEnabled = false,
                isProgressVisible = false,
                isWrongCode = false,
            )
        }
        // The entry field holds its own text, so it must be told to clear in addition to the state
        // reset.
        sendAction(VerificationCodeAction.ClearVerificationCodeAction)
        getVerificationCode()
    }

    // endregion

    //region Actions
    fun close() {
        sendAction(VerificationCodeAction.CloseAction)
    }

    //endregion

    //region Init
    override fun onInit() {
        // The wait from the arguments is shown at once. A value of 0 or less starts no countdown,
        // and 0 counts as already finished.
        super.onInit()

        updateState {
            copy(
                secondsToSendVerificationCode = arguments.tryInSeconds,
            )
        }
        startCountdown(
            initialSeconds = arguments.tryInSeconds,
        )
    }
    //endregion

    data class VerificationCodeState(
        val secondsToSendVerificationCode: Int? = null,
        val code: String = "",
        val isConfirmButtonEnabled: Boolean = false,
        val isProgressVisible: Boolean = false,
        val isWrongCode: Boolean = false,
        val errorDescriptionResId: Int? = null,
        val availableAttempts: Int? = null,
    ) : BaseViewModel.ViewState {

        /**
         * Null means no countdown is known, above 0 means a countdown is running, and exactly 0
         * means it has finished. A negative value is neither active nor finished.
         */
        val isCountdownActive = secondsToSendVerificationCode != null && secondsToSendVerificationCode > 0

        val isCountdownFinished = secondsToSendVerificationCode != null && secondsToSendVerificationCode == 0

        /**
         * The hint is hidden while a confirmation is in progress.
         */
        val hintResId = if (!isProgressVisible) R.string.verification_code_screen_hint else null
    }

    /**
     * One-shot events for the UI. They are sent alongside state updates rather than stored in the
     * state.
     */
    sealed class VerificationCodeAction : BaseViewModel.Action {

        data object CloseAction : VerificationCodeAction()
        data object CloseSuccessVerificationAction : VerificationCodeAction()

        data object ShowCommonErrorAction : VerificationCodeAction()

        data object ShowInternetConnectionErrorAction : VerificationCodeAction()

        data object ClearVerificationCodeAction : VerificationCodeAction()
    }
}
