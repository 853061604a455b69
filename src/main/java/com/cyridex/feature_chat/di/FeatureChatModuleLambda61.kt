/*
 * Builds ConfigRepositoryImpl from the RemoteConfig in the scope and keys it by the concrete
 * class, the same key that FeatureChatModuleLambda59, 7 and 8 look it up by.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import com.cyridex.lib_config.RemoteConfig
import config.ConfigRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda61 : Lambda<ConfigRepositoryImpl>(2), Function2<Scope, a_2, ConfigRepositoryImpl> {

    /**
     * Creates a fresh ConfigRepositoryImpl on each call from what scope.i returns for
     * RemoteConfig::class.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): ConfigRepositoryImpl {
        return ConfigRepositoryImpl(scope.i<RemoteConfig>(RemoteConfig::class, null, null))
    }

    companion object {
        /**
         * A single shared static instance.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda61()
    }
}
