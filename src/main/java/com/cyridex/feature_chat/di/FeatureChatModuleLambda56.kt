/*
 * Builds a SaveTextForShareUseCase as a SaveTextForShareUseCaseImpl wrapped around the TextStorage
 * that scope.i gives for TextStorage::class.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import com.cyridex.feature_chat.domain.usecases.impl.SaveTextForShareUseCaseImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import sharing.TextStorage
import usecases.SaveTextForShareUseCase

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda56 : Lambda<SaveTextForShareUseCase>(2), Function2<Scope, a_2, SaveTextForShareUseCase> {

    /**
     * Each call makes a new SaveTextForShareUseCaseImpl, passing whatever scope.i returns when
     * keyed by TextStorage::class with both other arguments null.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): SaveTextForShareUseCase {
        return SaveTextForShareUseCaseImpl(scope.i<TextStorage>(TextStorage::class, null, null))
    }

    companion object {
        /**
         * The class keeps no state, so this one shared INSTANCE, exposed statically by JvmField,
         * serves every caller.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda56()
    }
}
