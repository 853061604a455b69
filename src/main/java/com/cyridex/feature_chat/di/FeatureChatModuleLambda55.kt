/*
 * Supplies a PrepareMessagesForShareUseCase by building an EmptyUseCaseImpl, without reading
 * anything from the scope it is given.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import com.cyridex.feature_chat.domain.usecases.impl.EmptyUseCaseImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import usecases.PrepareMessagesForShareUseCase

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda55 : Lambda<PrepareMessagesForShareUseCase>(2), Function2<Scope, a_2, PrepareMessagesForShareUseCase> {

    /**
     * Each call returns a new EmptyUseCaseImpl, built with no constructor arguments.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): PrepareMessagesForShareUseCase {
        return EmptyUseCaseImpl()
    }

    companion object {
        /**
         * JvmField exposes INSTANCE as a plain static field, so every caller shares this one
         * object.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda55()
    }
}
