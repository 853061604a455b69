/*
 * Supplies a ConversationSummarizer for the given scope by wrapping the scope's
 * TextFilesRepository in a new PrepareMessagesForShareUseCaseImpl, so callers see only the
 * interface.
 */
package app.chat.di

import repository.TextFilesRepository
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.ConversationSummarizer
import app.chat.usecases.PrepareMessagesForShareUseCaseImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$57\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$57\n*L\n590#1:645,5\n*E\n"])
class ChatAdapterDefinition : Lambda<ConversationSummarizer>(2), Function2<KoinScope, ParametersHolder, ConversationSummarizer> {

    /**
     * Each call builds a new object, and the parameter holder is ignored, so parameters passed at
     * lookup time change nothing.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): ConversationSummarizer {
        return PrepareMessagesForShareUseCaseImpl(single.get(TextFilesRepository::class, null, null))
    }

    companion object {
        /**
         * The class holds no state, so this one instance serves every lookup.
         */
        @JvmField
        val INSTANCE = ChatAdapterDefinition()
    }
}
