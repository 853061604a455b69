/*
 * Supplies a PromptsLoader through GetFileActionPromptsUseCaseImpl, combining two dependencies
 * from the scope: the ChatConfigAdapter and a FileActionPromptsProvider.
 */
package app.chat.di

import config.ChatConfigAdapter
import prompts.FileActionPromptsProvider
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.PromptsLoader
import app.chat.usecases.GetFileActionPromptsUseCaseImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$54\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n132#2,5:650\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$54\n*L\n571#1:645,5\n572#1:650,5\n*E\n"])
class ChatSessionDefinition : Lambda<PromptsLoader>(2), Function2<KoinScope, ParametersHolder, PromptsLoader> {

    /**
     * Dependencies come only from the scope, and the ParametersHolder is left unread.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): PromptsLoader {
        // The config adapter is resolved first and the prompts provider second, both passed by
        // position, so the order here must track the constructor's parameter order.
        return GetFileActionPromptsUseCaseImpl(single.get(ChatConfigAdapter::class, null, null), single.get(FileActionPromptsProvider::class, null, null))
    }

    companion object {
        /**
         * The class holds no state, so this instance is shared.
         */
        @JvmField
        val INSTANCE = ChatSessionDefinition()
    }
}
