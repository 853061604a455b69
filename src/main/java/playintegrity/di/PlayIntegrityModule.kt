/*
 * Koin makes a new config adapter and tracker on each request, and one manager at start whose
 * integrity check runs on the IO dispatcher without blocking startup.
 */
package playintegrity.di

import analytics3.IntegrityCheckTracker
import integrityconfig.PlayIntegrityConfigAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.dsl.module
import playintegrity.PlayIntegrityManager
import playintegrity.PlayIntegrityManagerImpl

/** Play Integrity, checked once at app start when the remote switch is on. */
val playIntegrityModule = module {
    factory { PlayIntegrityConfigAdapter(get()) }
    factory { IntegrityCheckTracker(get()) }
    single<PlayIntegrityManager>(createdAtStart = true) {
        PlayIntegrityManagerImpl(get(), get(), get(), get(), get()).also { manager ->
            CoroutineScope(Dispatchers.IO).launch {
                // A prepare that throws is caught by runCatching, and then no verdict is
                // requested.
                if (manager.isPlayIntegrityEnabled() && runCatching { manager.prepareIntegrityToken2() }.isSuccess) {
                    manager.requestIntegrityVerdict()
                }
            }
        }
    }
}
