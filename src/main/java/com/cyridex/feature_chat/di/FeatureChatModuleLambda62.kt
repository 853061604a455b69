/*
 * Makes an AnalyticsAdapter, a concrete class with no interface in front of it, around the
 * AnalyticsTracker taken from the scope.
 */
package com.cyridex.feature_chat.di

import Al.a_2
import analytics.AnalyticsAdapter
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import tracker.AnalyticsTracker

/* compiled from: FeatureChatModule.kt */
internal final class FeatureChatModuleLambda62 : Lambda<AnalyticsAdapter>(2), Function2<Scope, a_2, AnalyticsAdapter> {

    /**
     * Builds a new AnalyticsAdapter on each call, using the tracker that scope.i returns for
     * AnalyticsTracker::class.
     */
    override fun invoke(scope: Scope, parametersHolder: a_2): AnalyticsAdapter {
        return AnalyticsAdapter(scope.i<AnalyticsTracker>(AnalyticsTracker::class, null, null))
    }

    companion object {
        /**
         * A single static INSTANCE, shared by all callers.
         */
        @JvmField
        val INSTANCE = FeatureChatModuleLambda62()
    }
}
