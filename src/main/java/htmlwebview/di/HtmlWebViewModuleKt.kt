package htmlwebview.di

import config2.ConfigManager
import app.storage.KeyValueFlagSource
import app.storage.contract.FlagSource
import app.urlcache.UrlFlagStore
import app.webview.actions.HtmlWebViewActionHandler
import app.webview.actions.HtmlWebViewActionHandlerImpl
import app.webview2.HtmlWebViewAnalyticsAdapter
import app.webview.callbacks.WebViewCallbacksHandler
import app.webview.callbacks.WebViewCallbacksHandlerImpl
import app.inject.InjectDataMapper
import app.inject.InjectDataMapperImpl
import app.inject.model.InjectData
import com.cyridex.feature_html_webview.presentation.HtmlWebViewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ql.Q_2
import ql.i0_2
import webview.domain.AppendLocaleToUrlUseCaseImpl
import webview.domain.CheckHasBackendSubscriptionsUseCaseImpl
import webview.domain.CheckHasGoogleSubscriptionUseCaseImpl
import webview.domain.CheckHasSubscriptionUseCaseImpl
import webview.domain.ConstantFalseUseCase
import webview.domain.HtmlZipUrlResolver
import webview.domain.contract.AppendLocaleToUrlUseCase
import webview.domain.contract.CheckHasBackendSubscriptionsUseCase
import webview.domain.contract.CheckHasGoogleSubscriptionUseCase
import webview.domain.contract.CheckHasSubscriptionUseCase
import webview.domain.contract.SubscriptionFlagUseCase
import webview.domain.contract.ZipUrlResolver

val featureHtmlWebViewModule = module {
    // One UrlFlagStore is shared by every consumer, so its state persists across view model
    // instances.
    single { UrlFlagStore() }
    viewModel {
        // Arguments are resolved by type in constructor order; adding or reordering a constructor
        // parameter needs a matching binding in this graph or Koin fails when the view model is
        // created.
        HtmlWebViewViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Factories give each injection point a fresh instance; handlers are never shared between
    // screens.
    factory<HtmlWebViewActionHandler> { HtmlWebViewActionHandlerImpl() }
    factory<WebViewCallbacksHandler> { WebViewCallbacksHandlerImpl() }
    factory<InjectDataMapper<InjectData, InjectData>> { InjectDataMapperImpl() }

    single<AppendLocaleToUrlUseCase> { AppendLocaleToUrlUseCaseImpl(get()) }
    // createdAtStart makes Koin build the resolver when the module loads, not on first request, so
    // a failure in the ConfigManager lookup surfaces at startup.
    single<ZipUrlResolver>(createdAtStart = true) { HtmlZipUrlResolver(get<ConfigManager>()) }
    factory { HtmlWebViewAnalyticsAdapter(get(), get()) }

    single<CheckHasSubscriptionUseCase> { CheckHasSubscriptionUseCaseImpl(get(), get(), get()) }
    single<CheckHasGoogleSubscriptionUseCase> {
        CheckHasGoogleSubscriptionUseCaseImpl(get(), get(), Q_2.a(i0_2.c()))
    }
    single<CheckHasBackendSubscriptionsUseCase> { CheckHasBackendSubscriptionsUseCaseImpl(get()) }

    // Bound as a singleton, so every consumer of SubscriptionFlagUseCase gets the same
    // ConstantFalseUseCase.
    single<SubscriptionFlagUseCase> { ConstantFalseUseCase(get()) }
    single<FlagSource> { KeyValueFlagSource(get()) }
}
