/*
 * Serves as a Koin factory body: Koin calls invoke with the current scope and parameters, and
 * whatever the held webSourceDao returns when called with the scope lookups becomes the built
 * object.
 */
package app.di2

import dao.WebSourceDao
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Resolves eight dependencies from the scope and passes them to the wrapped constructor function.
class ServiceFactoryLambda(private val webSourceDao: WebSourceDao) :
    Lambda<Any?>(2),
    Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        // Each of the eight get calls asks for Any with no qualifier and no parameters, and the
        // parameters passed to invoke are not used.
        return webSourceDao(
            scope.get(Any::class, null, null),
            scope.get(Any::class, null, null),
            scope.get(Any::class, null, null),
            scope.get(Any::class, null, null),
            scope.get(Any::class, null, null),
            scope.get(Any::class, null, null),
            scope.get(Any::class, null, null),
            scope.get(Any::class, null, null)
        )
    }
}
