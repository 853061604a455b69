/*
 * Supplies a NotificationCheck by building IsModelsCompareAvailableUseCaseImpl on the scope's
 * ChatConfigAdapter, the same adapter type the FlagChecker and PromptsLoader definitions use.
 */
package app.chat.di

import config.ChatConfigAdapter
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.NotificationCheck
import app.chat.usecases.IsModelsCompareAvailableUseCaseImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$47\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$47\n*L\n527#1:645,5\n*E\n"])
class ChatProviderDefinition : Lambda<NotificationCheck>(2), Function2<KoinScope, ParametersHolder, NotificationCheck> {

    /**
     * Each lookup gets a new instance, and lookup parameters are ignored.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): NotificationCheck {
        // The adapter is requested by class, with both other arguments null.
        return IsModelsCompareAvailableUseCaseImpl(single.get(ChatConfigAdapter::class, null, null))
    }

    companion object {
        /**
         * This is exposed as a static field for callers.
         */
        @JvmField
        val INSTANCE = ChatProviderDefinition()
    }
}
