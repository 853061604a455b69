package prompts

import com.cyridex.lib_prompts.model.Category
import com.cyridex.lib_prompts.model.Prompt
import com.cyridex.lib_prompts.model.PromptsTree

/**
 * Prompts offered for an action: the suggested category, the popular prompts and the tree of
 * the other action prompts. Both [suggestedActionPrompts] and [otherActionPrompts] may be null.
 */
data class ActionPromptsResult(
    val suggestedActionPrompts: Category?,
    val popularPrompts: List<Prompt>,
    val otherActionPrompts: PromptsTree?,
)
