/*
 * Declares the Koin module for the HTML web view feature, binding a view model and the use cases,
 * resolvers, mappers and factories it resolves from the container. Singles share one instance
 * across resolutions, while factories build a new one on every request.
 */
package htmlwebview.di

import config2.ConfigManager
import app.urlcache.UrlFlagStore
import app.webview2.HtmlWebViewAnalyticsAdapter
import app.webview.callbacks.WebViewCallbacksHandler
import app.webview.callbacks.WebViewCallbacksHandlerImpl
import app.inject.InjectDataMapper
import app.inject.InjectDataMapperImpl
import app.action.InjectData
import auth.domain.GetProfileEmailUseCase
import auth.domain.impl.GetProfileEmailUseCaseImpl
import banner.CheckBannerInfoRequiredUseCase
import banner.GetHtmlBannerUrlUseCase
import commands.CommandsFactory
import webview.js.JsCommandFactory
import com.cyridex.feature_html_webview.presentation.HtmlWebViewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import webview.domain.AppendLocaleToUrlUseCaseImpl
import webview.domain.ConstantFalseUseCase
import webview.domain.HtmlZipUrlResolver
import webview.domain.contract.AppendLocaleToUrlUseCase
import webview.domain.contract.ZipUrlResolver

val featureHtmlWebViewModule = module {
    // Being a single, one UrlFlagStore instance is shared by every consumer that resolves it.
    single { UrlFlagStore() }
    viewModel {
        // Each get() is resolved by the type of its constructor parameter, so adding a parameter
        // needs another get() and a binding for its type.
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

    // Each resolution yields a fresh handler, so no state is shared between view model instances.
    factory<WebViewCallbacksHandler> { WebViewCallbacksHandlerImpl() }
    factory<InjectDataMapper<InjectData, InjectData>> { InjectDataMapperImpl() }

    single<AppendLocaleToUrlUseCase> { AppendLocaleToUrlUseCaseImpl(get()) }
    // Built eagerly when Koin starts, so ConfigManager must be resolvable at that point.
    single<ZipUrlResolver>(createdAtStart = true) { HtmlZipUrlResolver(get<ConfigManager>()) }
    factory { HtmlWebViewAnalyticsAdapter(get(), get()) }
    // The subscription checks are bound in subscriptionModule.
    single<CheckBannerInfoRequiredUseCase> { ConstantFalseUseCase(get()) }
    factory<CommandsFactory> { JsCommandFactory() }
    // The method reference captures the shared resolver single, so every use case instance
    // delegates to the same resolver.
    factory { GetHtmlBannerUrlUseCase(get<ZipUrlResolver>()::getZipUrl) }
    single<GetProfileEmailUseCase> { GetProfileEmailUseCaseImpl(get()) }
}
