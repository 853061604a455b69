/*
 * Supplies ConfigUseCase as a ConfigUseCaseImpl over a SettingsStorage, so this ConfigUseCase
 * depends on SettingsStorage and not on ConfigRepositoryImpl.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import com.cyridex.feature_chat.domain.usecases.impl.ConfigUseCaseImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import settings.SettingsStorage
import usecases.ConfigUseCase

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda6 : Lambda<ConfigUseCase>(2), Function2<Scope, a_2, ConfigUseCase> {

    /**
     * Returns a new ConfigUseCaseImpl on each call, built from what scope.i returns when keyed by
     * SettingsStorage::class.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): ConfigUseCase {
        return ConfigUseCaseImpl(scope.i<SettingsStorage>(SettingsStorage::class, null, null))
    }

    companion object {
        /**
         * The class is stateless, so the single static INSTANCE serves all callers.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda6()
    }
}
