/*
 * Declares the host's callbacks for a chosen Prompt and for the banner.
 */
package promptlist

import com.cyridex.lib_prompts.model.Prompt

/** Implemented by the screen that hosts the prompt library tab. */
interface PromptsHost {
    fun onPromptSelected(prompt: Prompt)
    fun openBanner()
}
