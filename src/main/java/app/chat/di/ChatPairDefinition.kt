/*
 * Supplies a ToggleSaver as ModelsCompareEnabledSetterImpl, which takes two dependencies from the
 * scope: a KeyValueStorage and a ChatAnalyticsAdapter.
 */
package app.chat.di

import storage.KeyValueStorage
import app.analytics.ChatAnalyticsAdapter
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.ToggleSaver
import app.chat.usecases.ModelsCompareEnabledSetterImpl

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$48\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n132#2,5:650\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$48\n*L\n533#1:645,5\n534#1:650,5\n*E\n"])
class ChatPairDefinition : Lambda<ToggleSaver>(2), Function2<KoinScope, ParametersHolder, ToggleSaver> {

    /**
     * The scope provides both dependencies, and the ParametersHolder goes unused.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): ToggleSaver {
        // The storage is resolved before the analytics adapter and both are passed by position, so
        // this order must follow the constructor's.
        return ModelsCompareEnabledSetterImpl(single.get(KeyValueStorage::class, null, null), single.get(ChatAnalyticsAdapter::class, null, null))
    }

    companion object {
        /**
         * One shared instance is enough, since the class holds no state.
         */
        @JvmField
        val INSTANCE = ChatPairDefinition()
    }
}
