package contract

import android.content.Context
import android.content.Intent

/**
 * Contract for starting an activity for a result: builds the [Intent] from an input of type [I]
 * and turns the activity result into an output of type [O].
 *
 * @param I The input type for the contract.
 * @param O The output type for the contract.
 */
abstract class IntentContract<I, O> {
    /**
     * Create the intent used to start the activity.
     *
     * @param context Context for use with creating the intent.
     * @param input The input data for the intent.
     *
     * @return The intent used to start the activity.
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Parse the result of starting the activity.
     *
     * @param resultCode The activity result code.
     * @param intent The activity result intent, if provided.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Result that is available without starting an activity.
     *
     * @see getSynchronousResult
     */
    class SynchronousResult<T>(val value: T)

    /**
     * Return the synchronous result if there is one, or `null` if the
     * caller should start an activity. Returns `null` unless overridden.
     *
     * @param context Context for use with checking the input.
     * @param input The input for the contract.
     * @return A [SynchronousResult] with the result for the input
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null
}
