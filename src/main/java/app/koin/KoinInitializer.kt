/*
 * Starts Koin for the app, binding the given Application as the Android context and loading
 * appModules.
 */
package app.koin

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

object KoinInitializer {
    fun start(application: Application) {
        startKoin {
            androidContext(application)
            modules(appModules)
        }
    }
}
