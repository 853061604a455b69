/*
 * Supplies a SystemMessageViewModelDelegate wired with an analytics adapter, a ChatResponseFetcher
 * and a time provider taken from the scope, plus a dispatcher fixed in code.
 */
package app.chat.di

import app.analytics.ChatAnalyticsAdapter
import app.chat.api.ChatResponseFetcher
import time.CurrentTimeProvider
import coroutines.Dispatchers
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.delegates.SystemMessageViewModelDelegate

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$10\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n132#2,5:650\n132#2,5:655\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$10\n*L\n244#1:645,5\n245#1:650,5\n246#1:655,5\n*E\n"])
class ChatFeatureDefinition : Lambda<SystemMessageViewModelDelegate>(2), Function2<KoinScope, ParametersHolder, SystemMessageViewModelDelegate> {

    /**
     * A new delegate is made on each call, and nothing from the ParametersHolder is used.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): SystemMessageViewModelDelegate {
        // Dispatchers.IO is passed directly rather than looked up, so replacing it, for example in
        // tests, means editing this line rather than the scope.
        return SystemMessageViewModelDelegate(single.get(ChatAnalyticsAdapter::class, null, null), single.get(ChatResponseFetcher::class, null, null), single.get(CurrentTimeProvider::class, null, null), Dispatchers.IO)
    }

    /**
     * This is the shared stateless instance.
     */
    companion object {
        @JvmField
        val INSTANCE = ChatFeatureDefinition()
    }
}
