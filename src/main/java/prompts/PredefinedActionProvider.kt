/*
 * Declares a suspend lookup of a PredefinedAction by integer id; the result may be null.
 */
package prompts

import com.cyridex.lib_prompts.model.PredefinedAction

/** The message menu's predefined prompts (regenerate, shorter, longer). */
interface PredefinedActionProvider {
    suspend fun findPredefinedAction(id: Int): PredefinedAction?
}
