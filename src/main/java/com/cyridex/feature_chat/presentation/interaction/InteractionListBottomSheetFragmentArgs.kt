/*
 * Carries two required Boolean flags, isLastMessage and isVisualizeAllowed, for the interaction
 * list sheet. It converts them to and from a Bundle or a SavedStateHandle, using keys that match
 * the property names. Reading checks the keys in declaration order and throws
 * IllegalArgumentException at the first one that is missing. From a SavedStateHandle it also
 * throws when a value is null, so a returned instance always has both flags set.
 */
package com.cyridex.feature_chat.presentation.interaction

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class InteractionListBottomSheetFragmentArgs(
    val isLastMessage : Boolean,
    val isVisualizeAllowed : Boolean
) : NavArgs {

    @Suppress("unused")
    fun toBundle(): Bundle {
        val result = Bundle()
        // These keys match the ones fromBundle reads, so a round trip through a Bundle restores
        // the same values.
        result.putBoolean("isLastMessage", this.isLastMessage)
        result.putBoolean("isVisualizeAllowed", this.isVisualizeAllowed)
        return result
    }

    @Suppress("unused")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isLastMessage", this.isLastMessage)
        result.set("isVisualizeAllowed", this.isVisualizeAllowed)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InteractionListBottomSheetFragmentArgs {
            // Sets the class loader before reading, the same as for any bundle this class
            // unparcels.
            bundle.classLoader = InteractionListBottomSheetFragmentArgs::class.java.classLoader
            val __isLastMessage : Boolean
            if (bundle.containsKey("isLastMessage")) {
                // containsKey has already excluded an absent key, so the stored value is read
                // here; a value of another type would read as false.
                __isLastMessage = bundle.getBoolean("isLastMessage")
            } else {
                throw IllegalArgumentException("Required argument \"isLastMessage\" is missing and does not have an android:defaultValue")
            }
            val __isVisualizeAllowed : Boolean
            // Checked only after isLastMessage succeeds, so when both keys are missing the error
            // names isLastMessage.
            if (bundle.containsKey("isVisualizeAllowed")) {
                __isVisualizeAllowed = bundle.getBoolean("isVisualizeAllowed")
            } else {
                throw IllegalArgumentException("Required argument \"isVisualizeAllowed\" is missing and does not have an android:defaultValue")
            }
            return InteractionListBottomSheetFragmentArgs(__isLastMessage, __isVisualizeAllowed)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InteractionListBottomSheetFragmentArgs {
            val __isLastMessage : Boolean?
            if (savedStateHandle.contains("isLastMessage")) {
                // A null here means the entry was stored as null, since contains ruled out
                // absence; a Boolean flag cannot hold null, so it is rejected below.
                __isLastMessage = savedStateHandle.get("isLastMessage")
                if (__isLastMessage == null) {
                    throw IllegalArgumentException("Argument \"isLastMessage\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isLastMessage\" is missing and does not have an android:defaultValue")
            }
            val __isVisualizeAllowed : Boolean?
            if (savedStateHandle.contains("isVisualizeAllowed")) {
                __isVisualizeAllowed = savedStateHandle.get("isVisualizeAllowed")
                if (__isVisualizeAllowed == null) {
                    throw IllegalArgumentException("Argument \"isVisualizeAllowed\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isVisualizeAllowed\" is missing and does not have an android:defaultValue")
            }
            // After the null checks both locals smart-cast to non-null Boolean, which is what the
            // constructor parameters require.
            return InteractionListBottomSheetFragmentArgs(__isLastMessage, __isVisualizeAllowed)
        }
    }
}
