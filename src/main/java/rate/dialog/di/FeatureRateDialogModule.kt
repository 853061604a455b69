package rate.dialog.di

import Pf.c_2
import Pf.d_2
import analytics4.RateReviewAnalytics
import app.rate.RateDialogMarker
import app.rate.RateDialogStatusProvider
import app.ratedialog.RateDialogChecker
import app.ratedialog.RateDialogTrigger
import app.ratedialog.impl.PlatformRateLauncherImpl
import app.review.ReviewLauncher
import org.koin.dsl.module
import ql.Q_2
import ql.i0_2
import review.config.ReviewThresholdProvider

val featureRateDialogModule = module {

    single<RateDialogChecker> {
        RateDialogStatusProvider(
            storage = get(),
            thresholdProvider = get(),
            versionProvider = get(),
        )
    }
    single<RateDialogTrigger> {
        RateDialogMarker(
            keyValueStorage = get(),
            versionProvider = get(),
        )
    }

    // Singleton so every caller shares one launcher and the coroutine scope it is given.
    single<ReviewLauncher> {
        PlatformRateLauncherImpl(
            reviewManager = get(),
            dialogTrigger = get(),
            analytics = get(),
            coroutineScope = Q_2.a(i0_2.c()),
        )
    }
    // Built once from the injected dependency and reused for the whole graph.
    single<c_2> {
        d_2.a(get())
    }
    // Factories give a new instance on each injection; these hold no shared state here.
    factory<ReviewThresholdProvider> {
        ReviewThresholdProvider(get())
    }
    factory<RateReviewAnalytics> {
        RateReviewAnalytics(get())
    }
}
