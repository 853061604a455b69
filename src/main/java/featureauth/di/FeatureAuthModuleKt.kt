package featureauth.di

import analytics.AuthAnalyticsAdapter
import auth.impl.AppleAuthProvider
import auth.impl.AuthProviderSelector
import auth.impl.GoogleAuthProvider
import auth.AuthProviderSource
import com.cyridex.feature_auth.presentation.auth.AuthViewModel
import com.cyridex.feature_auth.presentation.verification.VerificationCodeViewModel
import auth.repository.AuthRepositoryImpl
import domain.GetAccessTokenViaEmailUseCase
import domain.GetProfileEmailUseCase
import domain.GetWebApiJwtTokenUseCase
import domain.SaveProfileEmailUseCase
import domain.SaveWebApiJwtTokenUseCase
import domain.SignInWithAppleUseCase
import domain.SignInWithGoogleUseCase
import domain.SignOutUseCase
import domain.SignUpUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ql.i0_2
import repository.AuthRepository
import auth.domain.impl.GetAccessTokenViaEmailUseCaseImpl
import auth.domain.impl.GetProfileEmailUseCaseImpl
import usecases.GetWebApiJwtTokenUseCaseImpl
import auth.domain.impl.SaveProfileEmailUseCaseImpl
import auth.domain.impl.SaveWebApiJwtTokenUseCaseImpl
import auth.domain.impl.SignInWithAppleUseCaseImpl
import auth.domain.impl.SignInWithGoogleUseCaseImpl
import auth.domain.impl.SignOutUseCaseImpl
import auth.domain.impl.SignUpUseCaseImpl

val featureAuthModule: Module = module {
    // A factory runs per ViewModel owner, so each screen gets a fresh AuthViewModel with its own
    // saved state, while the use cases it receives are shared singletons.
    viewModel<AuthViewModel> {
        AuthViewModel(
            savedStateHandle = get(),
            getProfileEmail = get(),
            signUp = get(),
            signInWithGoogle = get(),
            signInWithApple = get(),
            signOut = get(),
            analytics = get(),
            networkMonitor = get(),
            subscriptionsUseCase = get(),
        )
    }
    viewModel<VerificationCodeViewModel> {
        VerificationCodeViewModel(
            savedStateHandle = get(),
            analytics = get(),
            signUp = get(),
            getAccessTokenViaEmailUseCase = get(),
        )
    }
    // The email and JWT savers and the email getter each take the same kv binding through get(),
    // so they use whatever single store is bound for it.
    single<SaveProfileEmailUseCase> { SaveProfileEmailUseCaseImpl(kv = get()) }
    single<SaveWebApiJwtTokenUseCase> { SaveWebApiJwtTokenUseCaseImpl(kv = get()) }
    single<GetProfileEmailUseCase> { GetProfileEmailUseCaseImpl(kv = get()) }
    single<AuthRepository> { AuthRepositoryImpl(webApiClient = get()) }
    single<SignUpUseCase> { SignUpUseCaseImpl(get()) }
    single<GetAccessTokenViaEmailUseCase> {
        // Dependencies are resolved in this order, then passed in constructor order
        val authRepository: AuthRepository = get()
        val saveProfileEmail: SaveProfileEmailUseCase = get()
        val saveWebApiJwtToken: SaveWebApiJwtTokenUseCase = get()
        // Constructor order is repository, JWT saver, then email saver, the reverse of how the two
        // savers were resolved above, so swapping these arguments would pass the wrong saver.
        GetAccessTokenViaEmailUseCaseImpl(
            authRepository,
            saveWebApiJwtToken,
            saveProfileEmail,
        )
    }
    // These positional get() calls resolve by parameter type, so reordering constructor parameters
    // of differing types needs no change here.
    single<SignOutUseCase> { SignOutUseCaseImpl(get(), get(), get()) }
    single<GetWebApiJwtTokenUseCase> { GetWebApiJwtTokenUseCaseImpl(get()) }
    single<SignInWithGoogleUseCase> { SignInWithGoogleUseCaseImpl(get(), get(), get(), get()) }
    single<SignInWithAppleUseCase> { SignInWithAppleUseCaseImpl(get(), get(), get(), get()) }
    single { AuthAnalyticsAdapter(get()) }
    // The dispatcher comes from a direct call rather than from the container, so this provider
    // never uses a dispatcher bound in Koin.
    single { AppleAuthProvider(dispatcher = i0_2.c(), activityHolder = get(), kv = get()) }
    single { GoogleAuthProvider(authConfig = get(), activityHolder = get()) }
    // Callers that ask for AuthProviderSource get one selector holding both singleton providers
    // above, not either provider on its own.
    single<AuthProviderSource> {
        AuthProviderSelector(
            apple = get(),
            google = get(),
        )
    }
}
