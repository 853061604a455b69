/*
 * Registers the auth feature's objects with Koin so screens can get view models wired to sign-up,
 * sign-in, sign-out and token use cases. Koin builds the view models per screen owner, and each
 * `single` once on first lookup, then reuses it. Use cases sit on a repository over the web API
 * client and on key-value storage. Apple and Google providers reach callers only through the
 * selector registered under `AuthProviderSource`.
 */
package featureauth.di

import auth.analytics.AuthAnalyticsAdapter
import auth.impl.AppleAuthProvider
import auth.impl.AuthProviderSelector
import auth.impl.GoogleAuthProvider
import auth.AuthProviderSource
import com.cyridex.feature_auth.presentation.auth.AuthViewModel
import com.cyridex.feature_auth.presentation.verification.VerificationCodeViewModel
import auth.repository.AuthRepositoryImpl
import auth.domain.GetAccessTokenViaEmailUseCase
import auth.domain.GetProfileEmailUseCase
import auth.domain.GetWebApiJwtTokenUseCase
import auth.domain.SaveProfileEmailUseCase
import auth.domain.SaveWebApiJwtTokenUseCase
import auth.domain.SignInWithAppleUseCase
import auth.domain.SignInWithGoogleUseCase
import auth.domain.SignOutUseCase
import auth.domain.SignUpUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers
import auth.data.AuthRepository
import auth.domain.ClearAuthDataUseCase
import auth.domain.impl.ClearAuthDataUseCaseImpl
import auth.domain.impl.GetAccessTokenViaEmailUseCaseImpl
import auth.domain.impl.GetProfileEmailUseCaseImpl
import usecases.GetWebApiJwtTokenUseCaseImpl
import auth.domain.impl.SaveProfileEmailUseCaseImpl
import auth.domain.impl.SaveWebApiJwtTokenUseCaseImpl
import auth.domain.impl.SignInWithAppleUseCaseImpl
import auth.domain.impl.SignInWithGoogleUseCaseImpl
import auth.domain.impl.SignOutUseCaseImpl
import auth.domain.impl.SignUpUseCaseImpl

/**
 * Each `get()` is resolved by type when an entry is first built, not when the module loads, so the
 * order of entries here does not affect wiring.
 */
val featureAuthModule: Module = module {
    // `savedStateHandle` comes from Koin's view-model scope, so this view model must be obtained
    // through Koin's view-model API.
    viewModel<AuthViewModel> {
        AuthViewModel(
            savedStateHandle = get(),
            getProfileEmailUseCase = get(),
            signUpUseCase = get(),
            signInWithGoogleUseCase = get(),
            signInWithAppleUseCase = get(),
            signOutUseCase = get(),
            authAnalyticsAdapter = get(),
            icm = get(),
            syncSubscriptionsUseCase = get(),
        )
    }
    viewModel<VerificationCodeViewModel> {
        VerificationCodeViewModel(
            savedStateHandle = get(),
            authAnalyticsAdapter = get(),
            signUpUseCase = get(),
            getAccessTokenViaEmailUseCase = get(),
        )
    }
    // Created once on first lookup; every later consumer shares the same instance.
    single<SaveProfileEmailUseCase> { SaveProfileEmailUseCaseImpl(keyValueStorage = get()) }
    single<SaveWebApiJwtTokenUseCase> { SaveWebApiJwtTokenUseCaseImpl(keyValueStorage = get()) }
    single<GetProfileEmailUseCase> { GetProfileEmailUseCaseImpl(keyValueStorage = get()) }
    single<AuthRepository> { AuthRepositoryImpl(webApiClient = get()) }
    single<SignUpUseCase> { SignUpUseCaseImpl(get()) }
    single<GetAccessTokenViaEmailUseCase> {
        // Dependencies are resolved in this order, then passed in constructor order
        val authRepository: AuthRepository = get()
        val saveProfileEmail: SaveProfileEmailUseCase = get()
        val saveWebApiJwtToken: SaveWebApiJwtTokenUseCase = get()
        // Arguments are positional: the constructor takes the token saver second and the email
        // saver third, the reverse of the order they were resolved in above.
        GetAccessTokenViaEmailUseCaseImpl(
            authRepository,
            saveWebApiJwtToken,
            saveProfileEmail,
        )
    }
    single<ClearAuthDataUseCase> { ClearAuthDataUseCaseImpl(get()) }
    // Each bare `get()` takes its type from the matching constructor parameter, so each such type
    // needs exactly one binding in the graph.
    single<SignOutUseCase> { SignOutUseCaseImpl(get(), get(), get()) }
    single<GetWebApiJwtTokenUseCase> { GetWebApiJwtTokenUseCaseImpl(get()) }
    single<SignInWithGoogleUseCase> { SignInWithGoogleUseCaseImpl(get(), get(), get(), get()) }
    single<SignInWithAppleUseCase> { SignInWithAppleUseCaseImpl(get(), get(), get(), get()) }
    // Bound by its concrete class, so consumers must ask for `AuthAnalyticsAdapter` itself.
    single { AuthAnalyticsAdapter(get()) }
    // The IO dispatcher is fixed here rather than resolved through `get()`.
    single { AppleAuthProvider(dispatcherIo = Dispatchers.IO, activityProvider = get(), keyValueStorage = get()) }
    single { GoogleAuthProvider(webApiEnvProvider = get(), activityProvider = get()) }
    // The two providers above are bound under their concrete classes, which is what lets these
    // `get()` calls find them.
    single<AuthProviderSource> {
        AuthProviderSelector(
            appleAuthProvider = get(),
            googleAuthProvider = get(),
        )
    }
}
