/*
 * Produces an AccountUseCase backed by AccountUseCaseImpl, whose only input is a SettingsStorage
 * obtained through the given scope.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import com.cyridex.feature_chat.domain.usecases.impl.AccountUseCaseImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import settings.SettingsStorage
import usecases.AccountUseCase

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda58 : Lambda<AccountUseCase>(2), Function2<Scope, a_2, AccountUseCase> {

    /**
     * Constructs a new AccountUseCaseImpl on each call, passing the SettingsStorage that scope.i
     * yields for SettingsStorage::class.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): AccountUseCase {
        return AccountUseCaseImpl(scope.i<SettingsStorage>(SettingsStorage::class, null, null))
    }

    companion object {
        /**
         * A single static instance, reused by every caller.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda58()
    }
}
