/*
 * Supplies a ModelResolver by wrapping the scope's ChatDataRepository in a new
 * GetChatModelUseCaseImpl.
 */
package app.chat.di

import repository.ChatDataRepository
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.ModelResolver
import app.chat.usecases.GetChatModelUseCaseImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$56\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$56\n*L\n584#1:645,5\n*E\n"])
class ChatLoaderDefinition : Lambda<ModelResolver>(2), Function2<KoinScope, ParametersHolder, ModelResolver> {

    /**
     * Only the scope is used, and any parameters given at lookup are ignored.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): ModelResolver {
        // The repository is fetched by class with no extra arguments set, as both are passed as
        // null.
        return GetChatModelUseCaseImpl(single.get(ChatDataRepository::class, null, null))
    }

    companion object {
        /**
         * This is the shared stateless instance, exposed as a static field.
         */
        @JvmField
        val INSTANCE = ChatLoaderDefinition()
    }
}
