/*
 * Builds a CombinedUseCase from two scope lookups, ConfigRepositoryImpl and SettingsStorage, and
 * hands both of them to CombinedUseCaseImpl.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import com.cyridex.feature_chat.domain.usecases.impl.CombinedUseCaseImpl
import config.ConfigRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import settings.SettingsStorage
import usecases.CombinedUseCase

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda59 : Lambda<CombinedUseCase>(2), Function2<Scope, a_2, CombinedUseCase> {

    override fun invoke(scope: Scope, parametersHolder: a_2): CombinedUseCase {
        // The lookup key here is the concrete ConfigRepositoryImpl class, not an interface type.
        val configRepository = scope.i<ConfigRepositoryImpl>(ConfigRepositoryImpl::class, null, null)
        val settingsStorage = scope.i<SettingsStorage>(SettingsStorage::class, null, null)
        // The lookups run config first and settings second, but CombinedUseCaseImpl takes
        // SettingsStorage as its first argument, so keep this argument order when editing the
        // call.
        return CombinedUseCaseImpl(settingsStorage, configRepository)
    }

    companion object {
        /**
         * JvmField exposes INSTANCE statically as one shared object.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda59()
    }
}
