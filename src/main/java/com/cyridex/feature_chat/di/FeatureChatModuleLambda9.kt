/*
 * Assembles a FollowUpViewModelDelegate from seven scope lookups plus one value from b0_2.c(). The
 * lookups cover the analytics adapter, the follow-up, response, typing, chat and chat-config use
 * cases, and the follow-up data source. The constructor is positional, so the argument order
 * decides which dependency fills which slot.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import analytics.AnalyticsAdapter
import com.cyridex.feature_chat.presentation.chat.delegates.FollowUpViewModelDelegate
import datasource.FollowUpDataSource
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.b0_2
import org.koin.core.scope.Scope
import usecases.ChatConfigUseCase
import usecases.ChatUseCase
import usecases.FollowUpUseCase
import usecases.ResponseUseCase
import usecases.TypingUseCase

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda9 : Lambda<FollowUpViewModelDelegate>(2), Function2<Scope, a_2, FollowUpViewModelDelegate> {

    override fun invoke(scope: Scope, parametersHolder: a_2): FollowUpViewModelDelegate {
        // Kotlin evaluates code left to right, so the lookups run in written order: these four
        // locals first, then ChatUseCase, ChatConfigUseCase and FollowUpDataSource inside the
        // call, with b0_2.c() last.
        val analyticsAdapter = scope.i<AnalyticsAdapter>(AnalyticsAdapter::class, null, null)
        val followUpUseCase = scope.i<FollowUpUseCase>(FollowUpUseCase::class, null, null)
        val responseUseCase = scope.i<ResponseUseCase>(ResponseUseCase::class, null, null)
        val typingUseCase = scope.i<TypingUseCase>(TypingUseCase::class, null, null)
        // The arguments go in as adapter, follow-up, response, typing, chat, chat-config, data
        // source, then the b0_2.c() value, which must match the FollowUpViewModelDelegate
        // parameter order.
        return FollowUpViewModelDelegate(analyticsAdapter, followUpUseCase, responseUseCase, typingUseCase, scope.i<ChatUseCase>(ChatUseCase::class, null, null), scope.i<ChatConfigUseCase>(ChatConfigUseCase::class, null, null), scope.i<FollowUpDataSource>(FollowUpDataSource::class, null, null), b0_2.c())
    }

    companion object {
        /**
         * A single static INSTANCE, shared by all callers.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda9()
    }
}
