/*
 * Supplies a ModelSaver by creating ChatModelUpdaterImpl over the ChatDataRepository found in the
 * scope, the same repository type the ModelResolver and ChatSettingsSaver definitions use.
 */
package app.chat.di

import repository.ChatDataRepository
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.ModelSaver
import app.chat.usecases.ChatModelUpdaterImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$55\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$55\n*L\n578#1:645,5\n*E\n"])
class ChatMapperDefinition : Lambda<ModelSaver>(2), Function2<KoinScope, ParametersHolder, ModelSaver> {

    /**
     * A new updater is made on each call, and the parameter holder is not read.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): ModelSaver {
        // The lookup is by class only, with both extra arguments null.
        return ChatModelUpdaterImpl(single.get(ChatDataRepository::class, null, null))
    }

    companion object {
        /**
         * The class holds no state, so one shared instance suffices.
         */
        @JvmField
        val INSTANCE = ChatMapperDefinition()
    }
}
