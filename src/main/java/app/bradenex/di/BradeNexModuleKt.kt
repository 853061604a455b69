/*
 * Registers Koin bindings for the badge, counter and tutorial screen: one view model, three
 * singletons exposed only through their interfaces, and a FreeTierFlags factory they resolve with
 * get().
 */
package app.bradenex.di

import app.async.AsyncBooleanSource
import app.async.CounterController
import app.async.TextSupplier
import com.cyridex.feature_free_messages.presentation.free_messages.BradeNexTutorialViewModel
import bradenex.CheckBradeNexBadgeRequiredImpl
import bradenex.BradeNexBadgeTextProvider
import bradenex.BradeNexInteractorImpl
import app.freetier.FreeTierFlags
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Passing false means no definition is created eagerly at startup; each single is built on its
 * first request.
 */
val bradeNexModule = module(false) {
    viewModel {
        BradeNexTutorialViewModel(
            contextProvider = get(),
            getBradeNexCounterDescriptionUseCase = get(),
        )
    }

    single<TextSupplier> {
        BradeNexBadgeTextProvider(
            contextProvider = get(),
            freeTierFlags = get(),
        )
    }

    single<CounterController> {
        BradeNexInteractorImpl(
            freeTierFlags = get(),
            keyValueStorage = get(),
            checkHasSubscriptionUseCase = get(),
        )
    }

    single<AsyncBooleanSource> {
        CheckBradeNexBadgeRequiredImpl(
            freeTierFlags = get(),
            checkHasSubscriptionUseCase = get(),
        )
    }

    // As a factory, each get() for FreeTierFlags, including those in the singletons above, builds
    // a new instance from configManager.
    factory {
        FreeTierFlags(configManager = get())
    }
}
