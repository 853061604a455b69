/*
 * Provides SettingsUseCase as a SettingsUseCaseImpl built on the concrete ConfigRepositoryImpl
 * from the scope.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import com.cyridex.feature_chat.domain.usecases.impl.SettingsUseCaseImpl
import config.ConfigRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import usecases.SettingsUseCase

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda7 : Lambda<SettingsUseCase>(2), Function2<Scope, a_2, SettingsUseCase> {

    /**
     * Each call builds a new SettingsUseCaseImpl, taking its repository from scope.i keyed by
     * ConfigRepositoryImpl::class, which is the type that FeatureChatModuleLambda61 produces.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): SettingsUseCase {
        return SettingsUseCaseImpl(scope.i<ConfigRepositoryImpl>(ConfigRepositoryImpl::class, null, null))
    }

    companion object {
        /**
         * The class is stateless, so one static INSTANCE serves everyone.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda7()
    }
}
