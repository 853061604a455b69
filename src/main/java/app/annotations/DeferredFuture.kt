/*
 * Converts a coroutine Deferred into a Guava ListenableFuture. CallbackToFutureAdapter supplies a
 * completer, and a completion handler on the deferred passes its value, cancellation or failure to
 * that completer.
 */
package app.annotations

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T> =
	CallbackToFutureAdapter.getFuture { completer -> attachCompleter(this, tag, completer) }

// Completes the future with the deferred's result, cancellation or failure, and returns the tag.
private fun <T> attachCompleter(
	deferred: Deferred<T>,
	tag: Any?,
	completer: CallbackToFutureAdapter.Completer<T>
): Any? = tag.also {
	deferred.invokeOnCompletion { exception: Throwable? ->
		if (exception == null) {
			// A null cause means the deferred finished normally, so getCompleted returns its value
			// instead of throwing.
			completer.set(deferred.getCompleted())
		} else if (exception is CancellationException) {
			completer.setCancelled()
		} else {
			completer.setException(exception)
		}
	}
}
