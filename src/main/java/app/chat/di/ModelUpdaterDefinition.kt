/*
 * Koin definition object that builds a SetupTokenLimitsUseCaseImpl as the ModelUpdater, passing
 * its three dependencies by name.
 */
package app.chat.di

import app.chat.api.ModelUpdater
import app.chat.usecases.SetupTokenLimitsUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that builds the ModelUpdater; each constructor argument is resolved from the scope
 * by its type, and the parameters are ignored.
 */
internal object ModelUpdaterDefinition : Function2<Scope, ParametersHolder, ModelUpdater> {
    /**
     * chatScreenModule also builds this class, there with three positional get() calls.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ) = SetupTokenLimitsUseCaseImpl(
        adapter = p1.get(),
        history = p1.get(),
        chatAnalytics = p1.get(),
    )
}
