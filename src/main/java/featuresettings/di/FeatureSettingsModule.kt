@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import app.datacheck.DataChecker
import app.datasource.contract.DataSourceContract
import app.datasource.local.LocalDataSource
import app.datasource.remote.RemoteDataSource
import app.language.GetSelectedAppLanguageUseCase
import app.lifecycle.LifecycleTarget
import app.settings.analytics.SettingsAnalyticsAdapter
import storage.KeyValueStorage
import app.subscription.CheckHasSubscriptionUseCase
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
import app.task.impl.ActiveSourceImpl
import app.task.impl.FlagSinkImpl
import app.task.impl.FlagSourceImpl
import app.task.impl.ItemSinkImpl
import app.task.impl.ItemSourceImpl
import app.task.impl.ProfileSinkImpl
import app.task.impl.ProfileSourceImpl
import app.task.impl.ReadySinkImpl
import app.task.impl.ReadySourceImpl
import app.task.impl.RecordSinkImpl
import app.task.impl.RecordSourceImpl
import app.task.impl.SessionSinkImpl
import app.task.impl.SessionSourceImpl
import app.task.impl.StateSinkImpl
import app.task.impl.StateSourceImpl
import app.platform.AppVersionProvider
import app.webapi.WebApiEnvProvider
import app.whatsnew.CheckHasWhatsNewUseCase
import com.cyridex.feature_settings.presentation.SettingsViewModel
import debug.settings.delegate.DebugSettingsViewmodelDelegate
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

/**
 * Koin module for the settings screen, written against Koin's internal definition API, so the
 * file-level suppression of invisible-member errors is needed; upgrading Koin can break these
 * calls without any change here. Every definition uses the root scope qualifier and a null name
 * qualifier, so each type is bound once and a second binding of the same type elsewhere would
 * clash.
 */
val featureSettingsModule: Module =
    module {
        // All definitions go to the root scope, so their singletons live as long as the Koin
        // application rather than any screen.
        val qualifier = ScopeRegistry.rootScopeQualifier
        val definition =
            BeanDefinition(
                qualifier,
                SettingsViewModel::class,
                null,
                {
                    // Built as a Factory, so every resolution yields a new view model, while the
                    // delegate it receives is a Singleton and stays shared between those
                    // instances. The argument order must match the constructor exactly, because
                    // the three string values are passed by position and a swap would still
                    // compile.
                    SettingsViewModel(
                        Dispatchers.IO,
                        androidContext().packageName,
                        Build.MODEL,
                        Build.VERSION.RELEASE,
                        get(SettingsAnalyticsAdapter::class, null, null),
                        get(CheckHasSubscriptionUseCase::class, null, null),
                        get(GetSelectedAppLanguageUseCase::class, null, null),
                        get(TrialCheck::class, null, null),
                        get(PremiumCheck::class, null, null),
                        get(FlagSetter::class, null, null),
                        get(NotificationCheck::class, null, null),
                        get(OnboardingCheck::class, null, null),
                        get(ToggleSaver::class, null, null),
                        get(CheckHasWhatsNewUseCase::class, null, null),
                        get(ActiveSource::class, null, null),
                        get(DebugSettingsViewmodelDelegate::class, null, null),
                        get(LifecycleTarget::class, null, null),
                        get(DataChecker::class, null, null)
                    )
                },
                Kind.Factory,
                emptyList()
            )
        // A Factory definition only needs its primary type indexed; it is never prepared for eager
        // creation, so it is built only when requested.
        indexPrimaryType(FactoryInstanceFactory(definition))

        val definition2 =
            BeanDefinition(
                qualifier,
                DebugSettingsViewmodelDelegate::class,
                null,
                {
                    // Singleton, so the debug item, session, profile, record, ready, flag and
                    // state sources and sinks it holds are created once and kept for the lifetime
                    // of the root scope. Each get call fails at resolution time if its type is not
                    // bound in this or another loaded module.
                    DebugSettingsViewmodelDelegate(
                        get(AppVersionProvider::class, null, null),
                        get(ItemSource::class, null, null),
                        get(ItemSink::class, null, null),
                        get(SessionSource::class, null, null),
                        get(SessionSink::class, null, null),
                        get(ProfileSource::class, null, null),
                        get(RecordSource::class, null, null),
                        get(ProfileSink::class, null, null),
                        get(RecordSink::class, null, null),
                        get(ReadySource::class, null, null),
                        get(ReadySink::class, null, null),
                        get(FlagSource::class, null, null),
                        get(FlagSink::class, null, null),
                        get(StateSource::class, null, null),
                        get(StateSink::class, null, null),
                        Dispatchers.IO
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        // One mutable variable is reused for every singleton registration below; each block
        // reassigns it before indexing, so the order of reassign, index, prepare must stay within
        // a block or the wrong definition would be registered.
        var instanceFactoryRegistration: SingleInstanceFactory<*> = SingleInstanceFactory(definition2)
        indexPrimaryType(instanceFactoryRegistration)
        // Singletons are created eagerly when the module is created at start
        if (_createdAtStart) {
            // Only takes effect when the module itself was declared with createdAtStart; otherwise
            // the singleton is built lazily on first get.
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        // The returned KoinDefinition is discarded; it is only the handle the public DSL would
        // return for chaining options such as binds, so no extra bindings are added here.
        KoinDefinition(this, instanceFactoryRegistration)

        val definition3 =
            BeanDefinition(
                qualifier,
                ItemSource::class,
                null,
                {
                    // The item source and sink both take DataSourceContract, so they share
                    // whatever single instance that binding yields.
                    ItemSourceImpl(
                        get(DataSourceContract::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition3)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition4 =
            BeanDefinition(
                qualifier,
                ItemSink::class,
                null,
                {
                    ItemSinkImpl(
                        get(DataSourceContract::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition4)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition5 =
            BeanDefinition(
                qualifier,
                ProfileSource::class,
                null,
                {
                    // The profile source and sink read and write through LocalDataSource, while
                    // the record pair below goes through RemoteDataSource.
                    ProfileSourceImpl(
                        get(LocalDataSource::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition5)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition6 =
            BeanDefinition(
                qualifier,
                ProfileSink::class,
                null,
                {
                    ProfileSinkImpl(
                        get(LocalDataSource::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition6)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition7 =
            BeanDefinition(
                qualifier,
                RecordSink::class,
                null,
                {
                    RecordSinkImpl(
                        get(RemoteDataSource::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition7)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition8 =
            BeanDefinition(
                qualifier,
                RecordSource::class,
                null,
                {
                    RecordSourceImpl(
                        get(RemoteDataSource::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition8)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition9 =
            BeanDefinition(
                qualifier,
                ReadySource::class,
                null,
                {
                    // The ready, flag and state pairs all take KeyValueStorage, so they share the
                    // same storage binding and see each other's writes to it.
                    ReadySourceImpl(
                        get(KeyValueStorage::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition9)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition10 =
            BeanDefinition(
                qualifier,
                ReadySink::class,
                null,
                {
                    ReadySinkImpl(
                        get(KeyValueStorage::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition10)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition11 =
            BeanDefinition(
                qualifier,
                FlagSource::class,
                null,
                {
                    FlagSourceImpl(
                        get(KeyValueStorage::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition11)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition12 =
            BeanDefinition(
                qualifier,
                FlagSink::class,
                null,
                {
                    FlagSinkImpl(
                        get(KeyValueStorage::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition12)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition13 =
            BeanDefinition(
                qualifier,
                ActiveSource::class,
                null,
                {
                    // ActiveSource is also injected into SettingsViewModel, so the view model and
                    // anything else resolving it get this same single instance.
                    ActiveSourceImpl(
                        get(ChatDataRepository::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition13)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition14 =
            BeanDefinition(
                qualifier,
                SessionSource::class,
                null,
                {
                    // The session source and sink both depend on WebApiEnvProvider, so they
                    // resolve against the same web environment binding.
                    SessionSourceImpl(
                        get(WebApiEnvProvider::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition14)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition15 =
            BeanDefinition(
                qualifier,
                SessionSink::class,
                null,
                {
                    SessionSinkImpl(
                        get(WebApiEnvProvider::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition15)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition16 =
            BeanDefinition(
                qualifier,
                StateSource::class,
                null,
                {
                    StateSourceImpl(
                        get(KeyValueStorage::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition16)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition17 =
            BeanDefinition(
                qualifier,
                StateSink::class,
                null,
                {
                    StateSinkImpl(
                        get(KeyValueStorage::class, null, null)
                    )
                },
                Kind.Singleton,
                emptyList()
            )
        instanceFactoryRegistration = SingleInstanceFactory(definition17)
        indexPrimaryType(instanceFactoryRegistration)
        if (_createdAtStart) {
            prepareForCreationAtStart(instanceFactoryRegistration)
        }
        KoinDefinition(this, instanceFactoryRegistration)

        val definition18 =
            BeanDefinition(
                qualifier,
                SettingsAnalyticsAdapter::class,
                null,
                {
                    // Factory, so each SettingsViewModel gets its own adapter; only the
                    // AnalyticsManager it wraps is shared, as far as that binding is a singleton.
                    SettingsAnalyticsAdapter(
                        get(AnalyticsManager::class, null, null)
                    )
                },
                Kind.Factory,
                emptyList()
            )
        // Registered after the view model that needs it; Koin resolves lazily at get time, so the
        // order of definitions inside the module does not matter for resolution.
        indexPrimaryType(FactoryInstanceFactory(definition18))
    }
