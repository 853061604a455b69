/*
 * Builds closeable coroutine scopes for view models. A scope is made either by wrapping an
 * existing scope or by creating one on the immediate main dispatcher with a supervisor job.
 */
package viewmodel

import kotlin.J_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.EmptyCoroutineContext

@Suppress("PropertyName")
internal const val JOB_KEY = "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"

fun CoroutineScope.asCloseableScope(): CloseableCoroutineScope = CloseableCoroutineScope(this)

fun createViewModelScope(): CloseableCoroutineScope {
    // Falls back to an empty context when no main dispatcher is available
    val dispatcher = try {
        Dispatchers.Main.immediate
    } catch (e: J_2) {
        EmptyCoroutineContext
    } catch (e: IllegalStateException) {
        EmptyCoroutineContext
    }
    // SupervisorJob keeps one failing child from cancelling its siblings, and closing the scope
    // cancels this job.
    return CloseableCoroutineScope(dispatcher + SupervisorJob())
}
