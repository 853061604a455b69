/*
 * Builds NavDirections for the history screens through the Factory companion. Only the rename
 * action carries an argument, the chatId; the others hold just an action id.
 */
package com.cyridex.garnonex.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import history.R

class NavigationActions {

    companion object Factory {
        fun openRenameChat(
            chatId: String,
        ): NavDirections = OpenRenameChat(
            chatId = chatId,
        )

        fun openModalItem(): NavDirections = ActionOnlyNavDirections(R.id.openModalItem)

        fun openHistoryScreen(): NavDirections = ActionOnlyNavDirections(
            R.id.openHistoryScreen,
        )
    }

    data class OpenRenameChat(
        val chatId: String,
    ) : NavDirections {
        /**
         * A non-argument action id; the Bundle below supplies the chatId.
         */
        override val actionId: Int = R.id.openRenameChat

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments.
                val result = Bundle()
                // The key "chatId" must match the argument name the rename destination reads.
                result.putString("chatId", chatId)
                return result
            }
    }
}
