/*
 * Provides the ChatRepository interface as a ChatRepositoryImpl layered over a ChatDataSource
 * obtained from the scope.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import datasource.ChatDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import repository.ChatRepository
import repositoryimpl.ChatRepositoryImpl

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda60 : Lambda<ChatRepository>(2), Function2<Scope, a_2, ChatRepository> {

    /**
     * Each call wraps the ChatDataSource that scope.i returns for ChatDataSource::class in a new
     * ChatRepositoryImpl, which the caller sees as a ChatRepository.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): ChatRepository {
        return ChatRepositoryImpl(scope.i<ChatDataSource>(ChatDataSource::class, null, null))
    }

    companion object {
        /**
         * One static instance, shared by every caller.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda60()
    }
}
