/*
 * Tests the chat view model end to end. Each test opens a view model through the inherited
 * helpers, drives it with user actions, and waits for its state or effects to reach an expected
 * shape before asserting. Published remote config, the Koin context and StandInServer are shared,
 * so they are reset after every test. The last test skips the view model and collects a response
 * flow twice.
 */
package com.cyridex.feature_chat.presentation.chat

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.api.ChatResponseFetcher
import app.chat.api.ChatSendLimitResult
import app.chat.model.ChatMode
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.ConfigManager
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.cyridex.lib_open_ai.client.GptModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        // Clears published config so a value such as messages_in_history cannot leak into the next
        // test.
        FirebaseRemoteConfig.publish(emptyMap())
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        /**
         * Runs once before any test, so start() never meets a Koin context left by another test
         * class.
         */
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    @Test
    fun proModelWithoutSubscriptionIsRefused() {
        val vm = open()
        // A greeting with a non-zero resource shows the chat is ready before the model changes.
        waitFor("greeting") { vm.state.value.messages.any { it is ChatItem.GreetItem && it.messageRes != 0 } }
        vm.onChatSettingsSelected(ChatSettings(), GptModel.GPT4o)
        waitFor("model") { vm.state.value.model == GptModel.GPT4o }
        vm.onSendClicked("hello")
        // The reply must be a finished system message, and single() then requires exactly one such
        // item.
        waitFor("limit message") { vm.state.value.messages.any { it is ChatItem.SystemMessageItem && !it.inProgress } }
        val item = vm.state.value.messages.filterIsInstance<ChatItem.SystemMessageItem>().single()
        assertTrue(item.text, item.text.contains("GPT-4o limit"))
        waitFor("paywall") { effects.any { it is ChatViewModel.ChatEffect.SystemMessageAction } }
    }

    @Test
    fun aLongChatSendsItsNewestMessages() {
        // The limit of 2 takes effect only after the fetchAndActivate call below.
        FirebaseRemoteConfig.publish(mapOf("messages_in_history" to "2"))
        var fetched = false
        // fetchAndActivate suspends, so it runs on the process lifecycle scope, and the flag tells
        // waitFor when it is done.
        ProcessLifecycleOwner.get().lifecycleScope.launch { koin.get<ConfigManager>().fetchAndActivate(); fetched = true }
        waitFor("config") { fetched }
        val vm = open()
        waitFor("greeting") { vm.state.value.messages.any { it is ChatItem.GreetItem } }
        listOf("one", "two", "three").forEachIndexed { sent, text ->
            vm.onSendClicked(text)
            waitFor("answer to $text") {
                // After each send, n finished answers and no progress are required. For example,
                // "three" (sent = 2) needs three answers, so sends never overlap.
                vm.state.value.messages.count { it is ChatItem.ChatMessageItem.BotMessageItem && it.botAnswer.finished } == sent + 1 && !vm.state.value.isInProgress
            }
        }
        // Each request is a path and body pair, and the last completions body is the one sent for
        // "three".
        val request = StandInServer.requests.last { it.first == "/v1/chat/completions" }.second
        assertTrue(request, request.contains("words: two") && !request.contains("\"content\":\"one\""))
    }

    @Test
    fun aLimitMessageCollectedAgainIsTypedFromEmpty() {
        val typing = runBlocking {
            koin.get<ChatResponseFetcher>().fetchResponse(ChatSendLimitResult.IMAGE_FREE_LIMIT, GptModel.GPT4oMINI, ChatMode.EMPTY_FREE_CHAT)
        }
        // The same flow is collected twice, and the last emission of each collection is compared.
        val first = runBlocking { typing.toList() }.last()
        val again = runBlocking { typing.toList() }.last()
        assertEquals(first.message, again.message)
        assertFalse(again.isTypingState)
    }

}
