/*
 * Supplies a FlagChecker by building IsChatHistoryEnabledUseCaseImpl over the ChatConfigAdapter
 * the scope provides.
 */
package app.chat.di

import config.ChatConfigAdapter
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.FlagChecker
import app.chat.usecases.IsChatHistoryEnabledUseCaseImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$53\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$53\n*L\n565#1:645,5\n*E\n"])
class ChatHelperDefinitionV : Lambda<FlagChecker>(2), Function2<KoinScope, ParametersHolder, FlagChecker> {

    /**
     * Each call returns a new checker, and the ParametersHolder argument is never read.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): FlagChecker {
        // The adapter is looked up by class alone, with both trailing arguments null.
        return IsChatHistoryEnabledUseCaseImpl(single.get(ChatConfigAdapter::class, null, null))
    }

    companion object {
        /**
         * The class keeps no fields, so this single instance is reused.
         */
        @JvmField
        val INSTANCE = ChatHelperDefinitionV()
    }
}
