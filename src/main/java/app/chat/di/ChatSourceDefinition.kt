/*
 * Supplies a SubscriptionCheck by building ModelsCompareButtonsConsumedUseCaseImpl over the
 * KeyValueStorage held by the scope.
 */
package app.chat.di

import storage.KeyValueStorage
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.SubscriptionCheck
import app.chat.usecases.ModelsCompareButtonsConsumedUseCaseImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$49\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$49\n*L\n540#1:645,5\n*E\n"])
class ChatSourceDefinition : Lambda<SubscriptionCheck>(2), Function2<KoinScope, ParametersHolder, SubscriptionCheck> {

    /**
     * Each call builds a new object from the scope alone, and parameters given at lookup are
     * ignored.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): SubscriptionCheck {
        // The storage is looked up by class only, with both extra arguments null, and the
        // ToggleSaver and CacheCleaner definitions use the same storage type.
        return ModelsCompareButtonsConsumedUseCaseImpl(single.get(KeyValueStorage::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = ChatSourceDefinition()
    }
}
