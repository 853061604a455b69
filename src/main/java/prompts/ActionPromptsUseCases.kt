/*
 * Declares two suspend use cases, both invoked as functions: one loads an ActionPromptsResult, and
 * the other maps each CustomAction to its Prompt.
 */
package prompts

import com.cyridex.lib_prompts.model.CustomAction
import com.cyridex.lib_prompts.model.Prompt

/** The dashboard's prompts: suggested actions, popular prompts and the other categories. */
interface LoadActionPromptsUseCase {
    suspend operator fun invoke(): ActionPromptsResult
}

/** The prompts behind the custom actions (summary by photo, image generation) that exist. */
interface GetCustomActionPromptsUseCase {
    suspend operator fun invoke(): Map<CustomAction, Prompt>
}
