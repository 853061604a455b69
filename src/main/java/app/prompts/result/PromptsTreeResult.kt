/*
 * Wraps one PromptsTree in a data class, giving value-based equality and copy.
 */
package app.prompts.result

import com.cyridex.lib_prompts.model.PromptsTree

data class PromptsTreeResult(val promptsTree: PromptsTree)
