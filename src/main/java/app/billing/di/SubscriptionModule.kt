/*
 * Koin module wiring billing: the Play Billing manager is built eagerly and bound to the process
 * lifecycle, and the purchase, sync and subscription-check use cases are singletons resolved from
 * the Koin graph.
 */
package app.billing.di

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing.domain.BuySubscriptionUseCase
import app.billing.domain.BuySubscriptionUseCaseImpl
import app.billing.domain.GetGoogleSubscriptionsUseCase
import app.billing.domain.GetGoogleSubscriptionsUseCaseImpl
import app.subscription.SubscriptionTracker
import billing.BillingManager
import billing2.BillingManagerImpl
import debug.DebugOptions
import debug.StoredDebugOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.dsl.module
import subscription.CheckHasSubscriptionUseCase
import subscriptionsync.SyncSubscriptionsUseCase
import subscriptionsync.SyncSubscriptionsUseCaseImpl
import webview.domain.CheckHasBackendSubscriptionsUseCaseImpl
import webview.domain.CheckHasGoogleSubscriptionUseCaseImpl
import webview.domain.CheckHasSubscriptionUseCaseImpl
import webview.domain.contract.CheckHasBackendSubscriptionsUseCase
import webview.domain.contract.CheckHasGoogleSubscriptionUseCase

/** Play Billing, started by the app's process lifecycle, and the subscription checks built on it. */
val subscriptionModule = module {
    // createdAtStart builds the manager when Koin starts rather than on first request, so it
    // exists before any use case asks for it.
    single<BillingManager>(createdAtStart = true) {
        // The observer is added from a main-thread coroutine because Lifecycle.addObserver must
        // run on the main thread; Main.immediate runs it at once when already there.
        BillingManagerImpl(get(), get()).also { manager ->
            ProcessLifecycleOwner.get().run { lifecycleScope.launch(Dispatchers.Main.immediate) { lifecycle.addObserver(manager) } }
        }
    }
    single { SubscriptionTracker(get()) }
    single<GetGoogleSubscriptionsUseCase> { GetGoogleSubscriptionsUseCaseImpl(get(), get(), get()) }
    single<BuySubscriptionUseCase> { BuySubscriptionUseCaseImpl(get(), get(), get()) }
    // The lazy wrapper defers resolving GetGoogleSubscriptionsUseCase until the sync use case
    // first reads it.
    single<SyncSubscriptionsUseCase> { SyncSubscriptionsUseCaseImpl(get(), get(), lazy { get<GetGoogleSubscriptionsUseCase>() }) }
    single<DebugOptions> { StoredDebugOptions(get()) }
    single<CheckHasSubscriptionUseCase> { CheckHasSubscriptionUseCaseImpl(get(), get(), get()) }
    single<CheckHasGoogleSubscriptionUseCase> {
        // This use case gets its own IO-dispatcher scope, not tied to any lifecycle, which lives
        // as long as the singleton.
        CheckHasGoogleSubscriptionUseCaseImpl(get(), get(), CoroutineScope(Dispatchers.IO))
    }
    single<CheckHasBackendSubscriptionsUseCase> { CheckHasBackendSubscriptionsUseCaseImpl(get()) }
}
