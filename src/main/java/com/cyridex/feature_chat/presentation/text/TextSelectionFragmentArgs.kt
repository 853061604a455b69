/*
 * Navigation arguments for the text selection screen, holding one required non-null text under the
 * key "text" that can be turned into, and read back from, both a Bundle and a SavedStateHandle.
 */
package com.cyridex.feature_chat.presentation.text

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TextSelectionFragmentArgs(
    val text: String,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("text", this.text)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["text"] = this.text
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TextSelectionFragmentArgs {
            // Sets this class's loader on the bundle before any read, so unparceling uses this
            // module's classes.
            bundle.setClassLoader(TextSelectionFragmentArgs::class.java.classLoader)
            val __text: String?
            if (bundle.containsKey("text")) {
                __text = bundle.getString("text")
                if (__text == null) {
                    throw IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue")
            }
            return TextSelectionFragmentArgs(__text)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TextSelectionFragmentArgs {
            val __text: String?
            if (savedStateHandle.contains("text")) {
                __text = savedStateHandle["text"]
                if (__text == null) {
                    throw IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue")
            }
            return TextSelectionFragmentArgs(__text)
        }
    }
}
