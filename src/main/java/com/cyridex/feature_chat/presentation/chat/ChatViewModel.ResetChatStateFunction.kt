/*
 * Builds a new ChatState with detectedTheme set to EMPTY_FREE_CHAT, keeping only lastInputText and
 * both DeepSeek style flags; every other field takes its constructor default.
 */
package com.cyridex.feature_chat.presentation.chat

import model.ChatMode

object ResetChatStateFunction : (ChatViewModel.ChatState) -> ChatViewModel.ChatState {
  override operator fun invoke(it: ChatViewModel.ChatState): ChatViewModel.ChatState {
    return ChatViewModel.ChatState(
      detectedTheme = ChatMode.EMPTY_FREE_CHAT,
      lastInputText = it.lastInputText,
      isDeepSeekRuStyleActive = it.isDeepSeekRuStyleActive,
      isDeepSeekEnStyleActive = it.isDeepSeekEnStyleActive,
    )
  }
}
