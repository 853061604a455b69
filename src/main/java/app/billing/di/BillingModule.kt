/*
 * Registers the billing singletons in a Koin module: repository, use case, service, subscription
 * tracker and sync use case. Koin builds each instance lazily on its first get(), so the order of
 * declarations here does not matter. Converters and the metrics wrapper come from whatever modules
 * are loaded alongside this one.
 */
package app.billing.di

import app.subscription.SubscriptionTracker
import billing.BillingRepository
import billing.BillingRepositoryImpl
import billing.BillingService
import billing.BillingServiceImpl
import billing.BillingUseCase
import billing.BillingUseCaseImpl
import billing.SyncSubscriptionsUseCase
import billing.SyncSubscriptionsUseCaseImpl
import org.koin.core.module.Module
import org.koin.dsl.module

internal val libBillingModule: Module = module {
    single<BillingRepository> {
        BillingRepositoryImpl(
            billingService = get(),
            billingErrorsConverter = get(),
        )
    }

    single<BillingUseCase> {
        BillingUseCaseImpl(
            billingRepository = get(),
            billingDataConverter = get(),
            subscriptionTracker = get(),
        )
    }

    single<BillingService> {
        BillingServiceImpl(
            billingRepository = get(),
            subscriptionTracker = get(),
            billingDataConverter = get(),
        )
    }

    // Registered under its concrete class, so dependents must ask for SubscriptionTracker itself
    // rather than an interface.
    single {
        SubscriptionTracker(
            appMetricaWrapper = get(),
        )
    }

    // Each positional get() resolves by the type of its constructor parameter.
    single<SyncSubscriptionsUseCase> {
        SyncSubscriptionsUseCaseImpl(
            get(),
            get(),
            get(),
        )
    }
}
