/*
 * Declares a Koin module that builds ConsentAnalytics from an AnalyticsManager supplied by another
 * module, then feeds it into a ConsentRepository singleton.
 */
package di

import app.analytics.AnalyticsManager
import app.consent.ConsentAnalytics
import app.lifecycle.LifecycleTarget
import consentimpl.ConsentRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val libDmaModule: Module = module {
    // Bound under LifecycleTarget, not ConsentRepository.
    single<LifecycleTarget> {
        ConsentRepository(
            get<ConsentAnalytics>()
        )
    }
    single<ConsentAnalytics> {
        ConsentAnalytics(
            get<AnalyticsManager>()
        )
    }
}
