/*
 * Koin module that binds the rate-dialog and review interfaces to concrete classes, resolving
 * their constructor arguments from the Koin graph when each is first requested. The checker,
 * trigger, launcher and ReviewManager are singles, so they are shared app-wide. The threshold
 * provider and analytics are factories. The launcher receives the ReviewManager declared below, so
 * review requests go through the fake.
 */
package rate.dialog.di

import analytics4.RateReviewAnalytics
import app.rate.RateDialogMarker
import app.rate.RateDialogStatusProvider
import app.ratedialog.RateDialogChecker
import app.ratedialog.RateDialogTrigger
import app.ratedialog.impl.PlatformRateLauncherImpl
import app.review.ReviewLauncher
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import review.config.ReviewThresholdProvider

val featureRateDialogModule = module {

    single<RateDialogChecker> {
        RateDialogStatusProvider(
            keyValueStorage = get(),
            configAdapter = get(),
            versionProvider = get(),
        )
    }
    single<RateDialogTrigger> {
        RateDialogMarker(
            keyValueStorage = get(),
            versionProvider = get(),
        )
    }

    single<ReviewLauncher> {
        // Built once because this is a single, so one IO-dispatcher scope serves the launcher for
        // its whole lifetime.
        PlatformRateLauncherImpl(
            reviewManager = get(),
            savePlatformRateDialogShownUseCase = get(),
            analyticsAdapter = get(),
            ioScope = CoroutineScope(Dispatchers.IO),
        )
    }
    // Play's FakeReviewManager: the Play Store's review service is not on this host (README).
    single<ReviewManager> {
        FakeReviewManager(androidContext())
    }
    // A factory, so each injection point gets a fresh instance rather than a shared one.
    factory<ReviewThresholdProvider> {
        ReviewThresholdProvider(get())
    }
    factory<RateReviewAnalytics> {
        RateReviewAnalytics(get())
    }
}
