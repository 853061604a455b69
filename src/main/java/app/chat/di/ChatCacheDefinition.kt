/*
 * Supplies a FileDownloader by building a SaveTextForShareUseCaseImpl around the
 * TextFilesRepository found in the calling scope, keeping the implementation class behind the
 * interface.
 */
package app.chat.di

import repository.TextFilesRepository
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.FileDownloader
import app.chat.usecases.SaveTextForShareUseCaseImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$58\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$58\n*L\n596#1:645,5\n*E\n"])
class ChatCacheDefinition : Lambda<FileDownloader>(2), Function2<KoinScope, ParametersHolder, FileDownloader> {

    override fun invoke(single: KoinScope, it: ParametersHolder): FileDownloader {
        // The repository is resolved by its class alone, with both extra arguments null, and the
        // ParametersHolder argument goes unused.
        return SaveTextForShareUseCaseImpl(single.get(TextFilesRepository::class, null, null))
    }

    companion object {
        /**
         * JvmField exposes INSTANCE as a static field of the outer class for Java callers.
         */
        @JvmField
        val INSTANCE = ChatCacheDefinition()
    }
}
