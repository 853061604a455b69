/*
 * Typed arguments of the rename sheet: one required chat id, stored under "chatId" and readable
 * from either a Bundle or a SavedStateHandle.
 */
package com.cyridex.feature_rename_chat.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/** Arguments of the rename sheet: the chat to rename (argument "chatId" of openRenameChat). */
data class RenameChatBottomSheetFragmentArgs(val chatId: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("chatId", chatId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RenameChatBottomSheetFragmentArgs =
            RenameChatBottomSheetFragmentArgs(requireNotNull(bundle.getString("chatId")) { "Argument \"chatId\" is missing" })

        @JvmStatic
        fun fromSavedStateHandle(handle: SavedStateHandle): RenameChatBottomSheetFragmentArgs =
            RenameChatBottomSheetFragmentArgs(requireNotNull(handle.get<String>("chatId")) { "Argument \"chatId\" is missing" })
    }
}
