/*
 * Supplies a CacheCleaner as a ModelsCompareButtonsConsumedMarker over the scope's
 * KeyValueStorage.
 */
package app.chat.di

import storage.KeyValueStorage
import parameters.ParametersHolder
import scope.KoinScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.SourceDebugExtension
import app.chat.api.CacheCleaner
import app.chat.usecases.ModelsCompareButtonsConsumedMarker

@SourceDebugExtension(["SMAP\nFeatureChatModule.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$50\n+ 2 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,644:1\n132#2,5:645\n*S KotlinDebug\n*F\n+ 1 FeatureChatModule.kt\ncom/aiby/feature_chat/di/FeatureChatModuleKt\$featureChatModule\$1\$50\n*L\n546#1:645,5\n*E\n"])
class ChatStoreDefinition : Lambda<CacheCleaner>(2), Function2<KoinScope, ParametersHolder, CacheCleaner> {

    /**
     * Only the scope argument feeds the result, and the ParametersHolder is not used.
     */
    override fun invoke(single: KoinScope, it: ParametersHolder): CacheCleaner {
        // A new marker is created on every call, with the storage fetched by its class and both
        // extra arguments null.
        return ModelsCompareButtonsConsumedMarker(single.get(KeyValueStorage::class, null, null))
    }

    companion object {
        /**
         * No fields are kept, so this single instance can answer every lookup.
         */
        @JvmField
        val INSTANCE = ChatStoreDefinition()
    }
}
