/*
 * Supplies a ChatSettingsSaver by constructing ChatSettingsSaverImpl over the ChatDataRepository
 * held by the scope, so dependants receive only the interface.
 */
package app.chat.di

import repository.ChatDataRepository
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.ChatSettingsSaver
import app.chat.usecases.ChatSettingsSaverImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$51\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$51\n*L\n552#1:645,5\n*E\n"])
class ChatGatewayDefinition : Lambda<ChatSettingsSaver>(2), Function2<KoinScope, ParametersHolder, ChatSettingsSaver> {

    /**
     * The scope argument is the only input used, and the parameter holder is ignored.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): ChatSettingsSaver {
        // The repository lookup uses its class only, with the other two arguments null.
        return ChatSettingsSaverImpl(single.get(ChatDataRepository::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = ChatGatewayDefinition()
    }
}
