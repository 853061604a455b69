/*
 * Pairs a chat setting with whether its row is currently selected.
 */
package chatsettings

import com.cyridex.lib_chat_settings.model.ChatSetting

data class ChatSettingItem(
    val chatSetting: ChatSetting,
    val selected: Boolean,
)
