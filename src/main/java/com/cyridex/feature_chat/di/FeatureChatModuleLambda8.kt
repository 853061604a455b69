/*
 * Also yields SettingsUseCase, by constructing a SettingsUseCaseImpl over the ConfigRepositoryImpl
 * held in the scope.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import com.cyridex.feature_chat.domain.usecases.impl.SettingsUseCaseImpl
import config.ConfigRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import usecases.SettingsUseCase

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda8 : Lambda<SettingsUseCase>(2), Function2<Scope, a_2, SettingsUseCase> {

    /**
     * Builds a fresh SettingsUseCaseImpl on each call, passing the ConfigRepositoryImpl that
     * scope.i returns for that class key.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): SettingsUseCase {
        return SettingsUseCaseImpl(scope.i<ConfigRepositoryImpl>(ConfigRepositoryImpl::class, null, null))
    }

    companion object {
        /**
         * A shared static instance, with no state kept between calls.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda8()
    }
}
