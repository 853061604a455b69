/*
 * Holds one prompt as a string id paired with its text.
 */
package com.cyridex.lib_prompts.model

data class ImageProPrompt(
    val id: String,
    val text: String,
)
