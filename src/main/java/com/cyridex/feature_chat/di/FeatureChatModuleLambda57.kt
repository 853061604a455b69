/*
 * Answers requests for CheckTtsLaunchedBeforeUseCase with a UserInfoUseCaseImpl built over
 * SettingsStorage, so callers see only the interface type.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import com.cyridex.feature_chat.domain.usecases.impl.UserInfoUseCaseImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import settings.SettingsStorage
import usecases.CheckTtsLaunchedBeforeUseCase

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda57 : Lambda<CheckTtsLaunchedBeforeUseCase>(2), Function2<Scope, a_2, CheckTtsLaunchedBeforeUseCase> {

    /**
     * Each call constructs a new UserInfoUseCaseImpl from the SettingsStorage that scope.i returns
     * for SettingsStorage::class with null second and third arguments.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): CheckTtsLaunchedBeforeUseCase {
        return UserInfoUseCaseImpl(scope.i<SettingsStorage>(SettingsStorage::class, null, null))
    }

    companion object {
        /**
         * JvmField publishes INSTANCE as a static field, and the class holds no state, so one
         * object is shared.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda57()
    }
}
