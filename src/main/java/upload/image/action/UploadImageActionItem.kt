/*
 * One list row wrapping a prompt. Data-class equality drives the diffing.
 */
package upload.image.action

import com.cyridex.lib_prompts.model.Prompt

data class UploadImageActionItem(
    val prompt: Prompt,
)
