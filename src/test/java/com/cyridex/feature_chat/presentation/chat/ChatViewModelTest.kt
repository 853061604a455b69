package com.cyridex.feature_chat.presentation.chat

import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_open_ai.client.GptModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testing.ChatModel

/** The chat view model as the app's Koin graph builds it, against the stand-in chat API (the screen's jobs: ChatScreenTest). */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest : ChatModel() {
    @Before
    fun setUp() = start()

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    @Test
    fun proModelWithoutSubscriptionIsRefused() {
        val vm = open()
        waitFor("greeting") { vm.state.value.messages.any { it is ChatItem.GreetItem && it.messageRes != 0 } }
        vm.onChatSettingsSelected(ChatSettings(), GptModel.GPT4o)
        waitFor("model") { vm.state.value.model == GptModel.GPT4o }
        vm.onSendClicked("hello")
        waitFor("limit message") { vm.state.value.messages.any { it is ChatItem.SystemMessageItem && !it.inProgress } }
        val item = vm.state.value.messages.filterIsInstance<ChatItem.SystemMessageItem>().single()
        assertTrue(item.text, item.text.contains("GPT-4o limit"))
        waitFor("paywall") { effects.any { it is ChatViewModel.ChatEffect.SystemMessageAction } }
    }

}
