/*
 * Lists two actions, each tied to a fixed promptId string set in its constructor.
 */
package com.cyridex.lib_prompts.model

enum class CustomAction(val promptId: String) {
    MAKE_SUMMARY_BY_PHOTO("text_from_photo"),
    IMAGE_GENERATION("image_generation"),
}
