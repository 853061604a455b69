/*
 * Supplies a FileMessageFactory backed by AddTextFileToChatUseCaseImpl, which needs two
 * collaborators from the scope: the TextFilesRepository and the ChatHistory.
 */
package app.chat.di

import repository.TextFilesRepository
import app.chat.api.ChatHistory
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.FileMessageFactory
import app.chat.usecases.AddTextFileToChatUseCaseImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$52\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n132#2,5:650\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$52\n*L\n558#1:645,5\n559#1:650,5\n*E\n"])
class ChatCoordinatorDefinition : Lambda<FileMessageFactory>(2), Function2<KoinScope, ParametersHolder, FileMessageFactory> {

    /**
     * Both dependencies come from the scope passed in on each call, and the ParametersHolder is
     * left unread.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): FileMessageFactory {
        // The arguments are resolved left to right and passed by position, so their order must
        // match the constructor's parameter order.
        return AddTextFileToChatUseCaseImpl(single.get(TextFilesRepository::class, null, null), single.get(ChatHistory::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = ChatCoordinatorDefinition()
    }
}
