/*
 * A coroutine scope that can be closed. Both constructors keep only a context, and close cancels
 * that context's job, which stops every child coroutine.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CloseableCoroutineScope : AutoCloseable, CoroutineScope {

    constructor(coroutineScope: CoroutineScope) {
        this.coroutineContext = coroutineScope.coroutineContext
    }

    constructor(coroutineContext: CoroutineContext) {
        this.coroutineContext = coroutineContext
    }

    override val coroutineContext: CoroutineContext

    override fun close() = coroutineContext.cancel()
}
