/*
 * Calls the chat, image, speech and upload methods of OpenAiClient, the PrideNixManager conversion
 * event and YoutubeFetcher, all taken from the app's Koin graph, against StandInServer. setUp
 * starts the server and selects the DEV environment before any client is used. tearDown stops both
 * Koin and the server, so each test gets fresh objects. Results are checked against the text the
 * server sends back and the requests and events it recorded.
 */
package impl

import android.net.Uri
import app.facebook.PrideNixManager
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.OpenAiClient
import environment.ApiEnvironment
import environment.DataSourceContract
import errors.ChatError
import errors.CodedException
import fetcher.YoutubeFetcher
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer

/** The chat API, conversion events and YouTube clients as the app's Koin graph builds them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatApiClientsTest {
    /**
     * These are getters rather than stored values: each access reads the current global context,
     * which is replaced between tests.
     */
    private val koin get() = GlobalContext.get()
    private val client get() = koin.get<OpenAiClient>()

    @Before
    fun setUp() {
        StandInServer.start()
        koin.get<DataSourceContract>().setApiEnv(ApiEnvironment.DEV)
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    /**
     * Collects the whole completion flow for one user message in chat "chat-1"; only the model
     * name changes between tests.
     */
    private fun complete(model: String) = runBlocking {
        client.getCompletionFlow(100, listOf(Message.UserRequest("chat-1", "tell me more", 1L)), model, true, false, null, null, "en").toList()
    }

    @Test
    fun completionChunksArriveInOrderAndEnd() {
        val chunks = complete("gpt-4o-mini").map { it as Message.BotAnswer }
        // The server's reply names the model and counts the words: "tell me more" gives 3.
        assertEquals("gpt-4o-mini: You wrote 3 words: tell me more", chunks.joinToString("") { it.text })
        // Exactly one chunk may be finished, and it must be the last one; an empty list or an
        // earlier finished chunk fails.
        assertEquals(listOf(true), chunks.filter { it.finished }.map { it == chunks.last() })
        assertEquals("chat-1", chunks.first().chatId)
        // The chat API names roles in lower case, as the app's enum adapter writes them.
        assertTrue(StandInServer.requests.last { it.first == "/v1/chat/completions" }.second.contains("\"role\":\"user\""))
    }

    @Test
    fun serverErrorTakesTheChatErrorPath() {
        // An unknown model makes the server answer 500. The client is expected to surface this as
        // ChatError.Unknown, with a ServerException cause that holds the code.
        val error = runCatching { complete("unknown-model") }.exceptionOrNull()
        assertTrue(error is ChatError.Unknown)
        assertEquals(500, (error!!.cause as CodedException.ServerException).code)
    }

    @Test
    fun imageGenerationReachesItsFinalStage() = runBlocking {
        val stages = client.generateImage("a red cat", "user-1", null, null).toList()
        // The first stage has no URL yet; the last stage points at the server's base URL.
        assertNull(stages.first().getUrl)
        assertTrue(stages.last().getUrl!!.startsWith(StandInServer.baseUrl))
    }

    @Test
    fun textToSpeechReturnsAudio() = runBlocking {
        val audio = client.textToSpeech("Hello").getOrThrow().bytes()
        // Checks the exact length of the body and its first byte.
        assertEquals(5 * 417, audio.size)
        assertEquals(0xFF.toByte(), audio[0])
    }

    @Test
    fun uploadReturnsItsUrl() = runBlocking {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val upload = client.uploadImage(Uri.fromFile(file)).getOrThrow()
        assertTrue(upload.remoteUri.toString().startsWith("${StandInServer.baseUrl}/v1/images/files/"))
        // remoteExpiration is compared with the current time in seconds, so it is expected to be a
        // later epoch second.
        assertTrue(upload.remoteExpiration > System.currentTimeMillis() / 1000)
    }

    @Test
    fun conversionEventIsAccepted() {
        // The deep link data is JSON carrying fbclid, external_id and fbp.
        koin.get<PrideNixManager>().onDeepLinkData("""{"fbclid":"fb-1","external_id":"ext-1","fbp":"fbp-1"}""")
        val storage = koin.get<KeyValueStorage>()
        val deadline = System.currentTimeMillis() + 10_000
        // The event is sent in the background, so the test polls the storage flag every 50 ms for
        // up to 10 seconds instead of asserting at once.
        while (!storage.contains(StorageKey.CAPI_LAUNCH_SENT) && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(storage.getBoolean(StorageKey.CAPI_LAUNCH_SENT))
        // The server must also have received a MobileAppInstall event carrying the same fbclid.
        assertNotNull(StandInServer.events.lastOrNull { it["fbclid"].asString == "fb-1" && it["event_name"].asString == "MobileAppInstall" })
    }

    @Test
    fun youtubeVideoTitleAndCaptionsComeBack() = runBlocking {
        val details = koin.get<YoutubeFetcher>().getDetails("abcdef123").getOrThrow()
        // Traced from the id "abcdef123": the title carries the id reversed, and the captions
        // split it into three parts of three characters each.
        assertEquals("Video 321fedcba", details.title)
        assertEquals("Part 1 says abc, Part 2 says def, Part 3 says 123", details.subtitles)
    }
}
