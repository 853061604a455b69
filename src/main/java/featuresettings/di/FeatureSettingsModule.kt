/*
 * Registers the settings screen's objects with Koin: a view model created per screen from device
 * details, an IO dispatcher and injected collaborators; a debug delegate built fresh on every
 * request; and singleton getter and setter pairs, one pair per stored setting. Each getter and its
 * setter wrap the same kind of store, so a value written through a sink is read back through its
 * matching source. Koin resolves each get() when the object that needs it is first created, so a
 * missing binding fails at that point, not when the module loads.
 */
package featuresettings.di

import android.os.Build
import app.analytics.AnalyticsManager
import app.chat.api.FlagSetter
import app.chat.api.NotificationCheck
import app.chat.api.OnboardingCheck
import app.chat.api.PremiumCheck
import app.chat.api.ToggleSaver
import app.chat.api.TrialCheck
import repository.ChatDataRepository
import auth.domain.GetProfileEmailUseCase
import auth.domain.impl.GetProfileEmailUseCaseImpl
import environment.DataSourceContract
import search.LocalDataSource
import image.RemoteDataSource
import app.language.api.GetSelectedAppLanguageUseCase
import app.lifecycle.LifecycleTarget
import app.settings.analytics.SettingsAnalyticsAdapter
import storage.KeyValueStorage
import subscription.CheckHasSubscriptionUseCase
import app.task.ActiveSource
import app.task.FlagSink
import app.task.FlagSource
import app.task.ItemSink
import app.task.ItemSource
import app.task.ProfileSink
import app.task.ProfileSource
import app.task.ReadySink
import app.task.ReadySource
import app.task.RecordSink
import app.task.RecordSource
import app.task.SessionSink
import app.task.SessionSource
import app.task.StateSink
import app.task.StateSource
import app.settings.impl.CheckHasPinnedImpl
import app.settings.impl.SetDebugAlwaysSubscribedImpl
import app.settings.impl.GetDebugAlwaysSubscribedImpl
import app.settings.impl.SetApiEnvImpl
import app.settings.impl.GetApiEnvImpl
import app.settings.impl.SetSearchEngineImpl
import app.settings.impl.GetSearchEngineImpl
import app.settings.impl.SetDebugNoLimitAnalyticsImpl
import app.settings.impl.GetDebugNoLimitAnalyticsImpl
import app.settings.impl.SetImageEngineImpl
import app.settings.impl.GetImageEngineImpl
import app.settings.impl.SetWebApiEnvImpl
import app.settings.impl.GetWebApiEnvImpl
import app.settings.impl.SetHideBannerInfoImpl
import app.settings.impl.GetHideBannerInfoImpl
import app.platform.AppVersionProvider
import environment.WebApiEnvProvider
import app.whatsnew.domain.usecase.CheckHasWhatsNewUseCase
import app.whatsnew.domain.usecase.GetWhatsNewItemsUseCase
import app.whatsnew.domain.CheckHasWhatsNewUseCaseImpl
import app.whatsnew.domain.GetWhatsNewItemsUseCaseImpl
import app.chat.usecases.CheckFollowUpEnabledUseCaseImpl
import app.chat.usecases.CheckModelsCompareEnabledUseCaseImpl
import app.chat.usecases.IsFollowUpAvailableUseCaseImpl
import app.chat.usecases.IsModelsCompareAvailableUseCaseImpl
import app.limits.ChatConfigAdapter
import app.chat.usecases.FollowUpEnabledSetterImpl
import app.chat.usecases.ModelsCompareEnabledSetterImpl
import com.cyridex.feature_settings.presentation.SettingsViewModel
import debug.settings.delegate.DebugSettingsViewmodelDelegate
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the settings screen: its view model, the debug delegate and the settings sources
 * and sinks (app.task, implemented in app.settings.impl), the follow-up and models-compare switches.
 */
val featureSettingsModule: Module =
    module {
        // A new view model per screen; the argument order must match the constructor, because the
        // three string values are passed by position.
        viewModel {
            // androidContext() throws unless Koin was started with an Android context. Build.MODEL
            // and Build.VERSION.RELEASE are read again for every new view model. The eleven
            // untyped get() calls take their types from the constructor parameters they fill.
            SettingsViewModel(
                Dispatchers.IO,
                androidContext().packageName,
                Build.MODEL,
                Build.VERSION.RELEASE,
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get<DebugSettingsViewmodelDelegate>(),
                get<LifecycleTarget>(),
                get<GetProfileEmailUseCase>(),
            )
        }
        // A delegate binds to one view model, so each view model gets its own.
        factory {
            // Each of the fourteen typed lookups resolves to a single below, so every delegate
            // instance shares the same getter and setter objects.
            DebugSettingsViewmodelDelegate(
                get<AppVersionProvider>(),
                get<ItemSource>(), get<ItemSink>(), get<SessionSource>(), get<SessionSink>(),
                get<ProfileSource>(), get<RecordSource>(), get<ProfileSink>(), get<RecordSink>(),
                get<ReadySource>(), get<ReadySink>(), get<FlagSource>(), get<FlagSink>(),
                get<StateSource>(), get<StateSink>(),
                Dispatchers.IO,
            )
        }
        // The API environment pair both wrap DataSourceContract.
        single<ItemSource> { GetApiEnvImpl(get<DataSourceContract>()) }
        single<ItemSink> { SetApiEnvImpl(get<DataSourceContract>()) }
        // The search engine pair both wrap LocalDataSource.
        single<ProfileSource> { GetSearchEngineImpl(get<LocalDataSource>()) }
        single<ProfileSink> { SetSearchEngineImpl(get<LocalDataSource>()) }
        // Listing the sink before its source has no effect, because Koin matches definitions by
        // type, not by position.
        single<RecordSink> { SetImageEngineImpl(get<RemoteDataSource>()) }
        single<RecordSource> { GetImageEngineImpl(get<RemoteDataSource>()) }
        // Four pairs use KeyValueStorage: no-limit analytics, always-subscribed, and further down
        // the hide-banner-info flag.
        single<ReadySource> { GetDebugNoLimitAnalyticsImpl(get<KeyValueStorage>()) }
        single<ReadySink> { SetDebugNoLimitAnalyticsImpl(get<KeyValueStorage>()) }
        single<FlagSource> { GetDebugAlwaysSubscribedImpl(get<KeyValueStorage>()) }
        single<FlagSink> { SetDebugAlwaysSubscribedImpl(get<KeyValueStorage>()) }
        // Unlike the other settings bindings, ActiveSource has no matching sink; it wraps
        // ChatDataRepository.
        single<ActiveSource> { CheckHasPinnedImpl(get<ChatDataRepository>()) }
        // The web API environment pair both wrap WebApiEnvProvider.
        single<SessionSource> { GetWebApiEnvImpl(get<WebApiEnvProvider>()) }
        single<SessionSink> { SetWebApiEnvImpl(get<WebApiEnvProvider>()) }
        single<StateSource> { GetHideBannerInfoImpl(get<KeyValueStorage>()) }
        single<StateSink> { SetHideBannerInfoImpl(get<KeyValueStorage>()) }
        // As a factory, this builds a new adapter around the resolved AnalyticsManager on each
        // lookup.
        factory { SettingsAnalyticsAdapter(get<AnalyticsManager>()) }
        // The follow-up and models-compare switches (app.chat), and What's New's presence check.
        single { ChatConfigAdapter(get()) }
        // The interface names stand as bound: TrialCheck resolves to the follow-up availability
        // check, and the next two to the follow-up enabled check and setter. Their untyped get()
        // calls take their types from each implementation's constructor.
        single<TrialCheck> { IsFollowUpAvailableUseCaseImpl(get()) }
        single<PremiumCheck> { CheckFollowUpEnabledUseCaseImpl(get(), get()) }
        single<FlagSetter> { FollowUpEnabledSetterImpl(get(), get()) }
        // These three bindings mirror the follow-up ones for models-compare, with the interfaces
        // NotificationCheck, OnboardingCheck and ToggleSaver.
        single<NotificationCheck> { IsModelsCompareAvailableUseCaseImpl(get()) }
        single<OnboardingCheck> { CheckModelsCompareEnabledUseCaseImpl(get(), get()) }
        single<ToggleSaver> { ModelsCompareEnabledSetterImpl(get(), get()) }
        // Both What's New use cases are singles, so each is built once, on its first lookup.
        single<GetWhatsNewItemsUseCase> { GetWhatsNewItemsUseCaseImpl(get()) }
        single<CheckHasWhatsNewUseCase> { CheckHasWhatsNewUseCaseImpl(get()) }
        // The profile row's email (the sign-in module binds the rest of auth).
        single<GetProfileEmailUseCase> { GetProfileEmailUseCaseImpl(get()) }
    }
