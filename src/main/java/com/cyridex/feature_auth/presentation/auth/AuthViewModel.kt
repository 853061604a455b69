/*
 * Drives the sign-in screen. It holds an immutable AuthViewState that is changed through
 * updateState with copy, and it emits one-shot AuthViewAction events through sendAction for
 * navigation, errors and success. Email login has two steps: requestVerificationCode asks for a
 * code, and onVerificationCodeSuccess finishes the login. Google and Apple logins go through
 * signUpWithPlatform, which checks connectivity first. On success, each login syncs subscriptions
 * (reporting analytics and possibly jumping to the main screen), reloads the profile email and
 * exits, while the view state derives its enabled, visible and label properties from the progress
 * flags.
 */
package com.cyridex.feature_auth.presentation.auth

import auth.domain.GetProfileEmailUseCase
import auth.domain.SignInWithAppleUseCase
import auth.domain.SignInWithGoogleUseCase
import auth.domain.SignOutUseCase
import auth.domain.SignUpUseCase
import auth.analytics.AuthAnalyticsAdapter
import subscriptionsync.SyncSubscriptionsUseCase
import app.base.presentation.BaseViewModel
import app.base.presentation.BaseViewModel.Action
import app.base.presentation.BaseViewModel.ViewState
import app.res2.R
import app.res2.R as DesignR
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction.ExitWithSuccessAction
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction.NavigateToLogoutAndDeleteDialog
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction.NavigateToLogoutDialog
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction.NavigateToMainScreenAction
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction.NavigateToVerificationCodeAction
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction.NotifyProfileEmailUpdatedAction
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction.ShowCommonErrorAction
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewAction.ShowInternetConnectionErrorAction
import com.cyridex.feature_auth.presentation.auth.AuthViewModel.AuthViewState
import com.cyridex.lib_web_api.error.WebApiError.CommonWebApiError
import com.cyridex.lib_web_api.error.WebApiError.InternetConnectionError
import com.cyridex.lib_web_api.error.WebApiError.OtherError
import com.cyridex.lib_web_api.error.WebApiErrorPayload.AuthCodeRequestsLimit
import annotations.DrawableRef
import annotations.ResourceRef
import network.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthViewModel(
    savedStateHandle: SavedStateHandle,
    private val getProfileEmailUseCase: GetProfileEmailUseCase,
    private val signUpUseCase: SignUpUseCase,
    private val signInWithGoogleUseCase: SignInWithGoogleUseCase,
    private val signInWithAppleUseCase: SignInWithAppleUseCase,
    private val signOutUseCase: SignOutUseCase,
    private val authAnalyticsAdapter: AuthAnalyticsAdapter,
    private val icm: NetworkMonitor,
    private val syncSubscriptionsUseCase: SyncSubscriptionsUseCase,
) : BaseViewModel<AuthViewState, AuthViewAction>() {

    /**
     * Navigation arguments are read once. Only sourceOnboarding is used: it tags analytics with
     * "onboarding" or "settings" and gates the main-screen jump in syncSubscriptions.
     */
    private val stateHolder = AuthFragmentArgs.fromSavedStateHandle(savedStateHandle)

    override fun getInitialState() = AuthViewState()

    override fun onInit() {
        super.onInit()
        // The email is loaded at start so the signed-in or signed-out layout can be chosen before
        // any user action.
        getProfileEmail()
    }

    //region Actions
    private fun exitWithSuccess() {
        sendAction(ExitWithSuccessAction(R.string.login_success))
    }
    //endregion

    private fun getProfileEmail() {
        // The state is updated before NotifyProfileEmailUpdatedAction is sent. The same reload
        // runs again after each successful login and sign-out.
        viewModelScope.launch(Dispatchers.IO) {
            val profileEmail = getProfileEmailUseCase()

            updateState { copy(profileEmail = profileEmail) }

            sendAction(NotifyProfileEmailUpdatedAction(profileEmail))
        }
    }

    private fun getVerificationCode(email: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // While set, this flag feeds isBusy, so the request-code and login buttons are
            // disabled and the request-code label is null. Both the success and failure branches
            // clear it.
            updateState { copy(isRequestVerificationCodeInProgress = true) }

            signUpUseCase(email).onSuccess {
                authAnalyticsAdapter.onVerificationCodeSent()

                // The fixed 60 becomes tryInSeconds, the wait shown for a freshly sent code.
                sendAction(NavigateToVerificationCodeAction(email, 60))

                updateState { copy(isRequestVerificationCodeInProgress = false) }
            }.onFailure { throwable ->
                updateState { copy(isRequestVerificationCodeInProgress = false) }

                // A throwable of any other type sends no action; only the progress flag has been
                // cleared.
                when (throwable) {
                    is CommonWebApiError -> {
                        val payload = throwable.payload

                        // When too many codes were requested, the user still goes to the code
                        // screen, using the server's wait instead of 60. For example, tryIn 42
                        // opens it with a 42-second wait. Any other payload shows the generic
                        // error.
                        if (payload is AuthCodeRequestsLimit) {
                            sendAction(NavigateToVerificationCodeAction(email, payload.data.tryIn))
                        } else sendAction(ShowCommonErrorAction)
                    }

                    is InternetConnectionError -> sendAction(ShowInternetConnectionErrorAction)
                    is OtherError -> sendAction(ShowCommonErrorAction)
                }
            }
        }
    }

    /**
     * provider is the analytics key, function performs the sign-in, and onProgress toggles that
     * provider's progress flag. With no connection, the connection error is sent at once and no
     * coroutine starts.
     */
    private fun signUpWithPlatform(
        provider: String,
        function: suspend () -> Result<Unit>,
        onProgress: (Boolean) -> Unit
    ) {
        if (icm.isConnected()) {
            // This launch uses viewModelScope's default dispatcher, unlike the other launches
            // here, which use IO.
            viewModelScope.launch {
                onProgress(true)

                authAnalyticsAdapter.onLoginStarted(
                    provider,
                    if (stateHolder.sourceOnboarding) "onboarding" else "settings"
                )

                // syncSubscriptions is awaited first, so login-done analytics and any
                // NavigateToMainScreenAction precede the email reload and ExitWithSuccessAction.
                // getProfileEmail starts its own coroutine and is not awaited.
                function().onFailure { throwable ->
                    when (throwable) {

                        is InternetConnectionError -> sendAction(ShowInternetConnectionErrorAction)
                        is CommonWebApiError -> sendAction(ShowCommonErrorAction)
                        is OtherError -> sendAction(ShowCommonErrorAction)
                    }
                }.onSuccess {
                    syncSubscriptions(provider)
                    getProfileEmail()
                    exitWithSuccess()
                }

                // This is reached after either the failure or the success branch, so the flag
                // clears on both outcomes.
                onProgress(false)
            }
        } else {
            sendAction(ShowInternetConnectionErrorAction)
        }
    }

    //region Handle Input Events
    fun requestVerificationCode(email: String) {
        val entryPoint = if (stateHolder.sourceOnboarding) {
            "onboarding"
        } else {
            "settings"
        }

        // The key "email" matches the one later passed to syncSubscriptions from
        // onVerificationCodeSuccess.
        authAnalyticsAdapter.onLoginStarted("email", entryPoint)

        getVerificationCode(email)
    }

    fun signInWithGoogle() {
        signUpWithPlatform(
            "gmail",
            function = signInWithGoogleUseCase::invoke,
            onProgress = { inProgress ->
                updateState { copy(isGoogleLoginInProgress = inProgress) }
            }
        )
    }

    fun signInWithApple() {
        signUpWithPlatform(
            "apple",
            function = signInWithAppleUseCase::invoke,
            onProgress = { inProgress ->
                updateState { copy(isAppleLoginInProgress = inProgress) }
            }
        )
    }

    fun onInputEmailChanged(inputEmail: String?) {
        // This skips a redundant state update when the same text is reported again.
        if (state.value.inputEmail == inputEmail) return
        updateState { copy(inputEmail = inputEmail) }
    }

    fun onLogoutClick() {
        sendAction(NavigateToLogoutDialog)
    }

    fun onLogoutAndDeleteClick() {
        sendAction(NavigateToLogoutAndDeleteDialog)
    }

    /**
     * The done events are logged before signOutUseCase runs, so they fire even when sign-out then
     * fails.
     */
    fun onLogout(isDelete: Boolean) {
        if (isDelete) {
            authAnalyticsAdapter.onDeleteAccountDone()
        } else {
            authAnalyticsAdapter.onLogoutDone()
        }

        viewModelScope.launch(Dispatchers.IO) {

            // Only one flag is set, but isLogoutVisible and isLogoutAndDeleteEnabled both turn
            // false when either is set, which locks both buttons.
            if (isDelete) {
                updateState { copy(isLogoutAndDeleteInProgress = true) }
            } else {
                updateState { copy(isLogoutInProgress = true) }
            }

            signOutUseCase().onSuccess {
                // Reloading the email lets isSignedInVisible and isSignedOutVisible follow
                // whatever the use case returns after sign-out.
                getProfileEmail()

                if (isDelete) {
                    updateState { copy(isLogoutAndDeleteInProgress = false) }
                } else {
                    updateState { copy(isLogoutInProgress = false) }
                }
            }.onFailure { throwable ->
                if (isDelete) {
                    updateState { copy(isLogoutAndDeleteInProgress = false) }
                } else {
                    updateState { copy(isLogoutInProgress = false) }
                }

                when (throwable) {
                    is InternetConnectionError -> sendAction(ShowInternetConnectionErrorAction)
                    is CommonWebApiError -> sendAction(ShowCommonErrorAction)
                    is OtherError -> sendAction(ShowCommonErrorAction)
                }
            }
        }
    }

    fun onVerificationCodeSuccess() {
        viewModelScope.launch(Dispatchers.IO) {
            // This finishes email login in the same order as the platform success path: sync,
            // reload the email, then exit.
            syncSubscriptions("email")

            getProfileEmail()

            exitWithSuccess()
        }
    }
    //endregion

    private suspend fun syncSubscriptions(loginTypeAnalyticsKey: String) {
        // userTypeAnalytics becomes "unknown" when the sync fails and the store's name when it
        // succeeds with a store. It becomes "free" when the result or its store is null.
        syncSubscriptionsUseCase().let { result ->
            val userTypeAnalytics = result
                .exceptionOrNull()
                ?.let { "unknown" }
                ?: result
                    .getOrNull()
                    ?.store
                    ?.name
                ?: "free"

            authAnalyticsAdapter.onLoginDone(
                loginTypeAnalyticsKey,
                if (stateHolder.sourceOnboarding) "onboarding" else "settings",
                userTypeAnalytics
            )

            // Only onboarding logins with a known store jump to the main screen. For example, a
            // failed sync gives "unknown" and a null store gives "free"; neither sends the action.
            if (stateHolder.sourceOnboarding && !(userTypeAnalytics == "unknown" || userTypeAnalytics == "free")) {
                sendAction(NavigateToMainScreenAction)
            }
        }
    }

    data class AuthViewState(
        val inputEmail: String? = null,
        val profileEmail: String? = null,

        val isRequestVerificationCodeInProgress: Boolean = false,
        val isLogoutInProgress: Boolean = false,
        val isLogoutAndDeleteInProgress: Boolean = false,
        val isGoogleLoginInProgress: Boolean = false,
        val isAppleLoginInProgress: Boolean = false,
    ) : ViewState {
        // Declared first: the properties below are computed from it on construction
        private val isBusy: Boolean =
            isGoogleLoginInProgress || isRequestVerificationCodeInProgress || isAppleLoginInProgress

        /**
         * Null or empty input keeps this false, so "" and null both block the request.
         */
        val isRequestCodeEnabled: Boolean =
            inputEmail?.isNotEmpty() == true && !isBusy

        /**
         * Each label and icon resource below is null while its own operation runs and returns when
         * the flag clears.
         */
        @ResourceRef
        val googleLoginTextRes: Int? =
            if (isGoogleLoginInProgress) null else R.string.sign_in_with_google

        /**
         * This is true only for an empty string, while isSignedInVisible needs a non-empty one. So
         * while profileEmail is still null, neither layout is visible.
         */
        val isSignedOutVisible: Boolean =
            profileEmail?.isEmpty() == true

        /**
         * This depends only on the login and code flags, not on the logout flags; those are
         * handled by isLogoutVisible and isLogoutAndDeleteEnabled.
         */
        val isLogoutEnabled: Boolean =
            !isBusy
        val isLogoutVisible: Boolean =
            !isLogoutInProgress && !isLogoutAndDeleteInProgress

        @ResourceRef
        val requestCodeTextRes: Int? =
            if (isRequestVerificationCodeInProgress) null else R.string.request_code
        @ResourceRef
        val logoutTextRes: Int? =
            if (isLogoutInProgress) null else R.string.logout
        @ResourceRef
        val logoutAndDeleteTextRes: Int? =
            if (isLogoutAndDeleteInProgress) null else R.string.logout_and_delete
        @DrawableRef
        val googleLoginIconRes: Int? =
            if (isGoogleLoginInProgress) null else DesignR.drawable.ic_google
        @DrawableRef
        val appleLoginIconRes: Int? =
            if (isAppleLoginInProgress) null else DesignR.drawable.ic_apple
        @ResourceRef
        val appleLoginTextRes: Int? =
            if (isAppleLoginInProgress) null else R.string.sign_in_with_apple
        /**
         * A running logout of either kind disables delete-and-logout.
         */
        val isLogoutAndDeleteEnabled: Boolean =
            !isLogoutInProgress && !isLogoutAndDeleteInProgress
        val isSignedInVisible: Boolean =
            !profileEmail.isNullOrEmpty()
        /**
         * Login buttons are disabled as soon as any login or code request is in flight, and
         * enabled again when all three flags clear.
         */
        val isLoginEnabled: Boolean = !isBusy
    }

    sealed class AuthViewAction : Action {

        /**
         * The message comes from exitWithSuccess, which always passes login_success.
         */
        data class ExitWithSuccessAction(@ResourceRef val messageRes: Int) : AuthViewAction()

        data object NavigateToLogoutDialog : AuthViewAction()
        data object NavigateToLogoutAndDeleteDialog : AuthViewAction()
        /**
         * tryInSeconds is either 60 for a new code or the server's tryIn when the request limit
         * was hit.
         */
        data class NavigateToVerificationCodeAction(
            val email: String,
            val tryInSeconds: Int
        ) : AuthViewAction()

        /**
         * profileEmail may be null, exactly as returned by getProfileEmailUseCase.
         */
        data class NotifyProfileEmailUpdatedAction(val profileEmail: String?) : AuthViewAction()
        data object NavigateToMainScreenAction : AuthViewAction()
        data object ShowCommonErrorAction : AuthViewAction()
        data object ShowInternetConnectionErrorAction : AuthViewAction()
    }
}
