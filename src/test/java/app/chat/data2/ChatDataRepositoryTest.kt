package app.chat.data2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import app.chat.data.BotAnswerDao
import app.chat.data.UserRequestDao
import app.storage.entity.BotAnswerEntity
import app.storage.entity.UserRequestEntity
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_chat_settings.model.ResponseLength
import com.cyridex.lib_chat_settings.model.ResponseTone
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.Message.UserRequest.Part
import com.cyridex.lib_open_ai.client.WebSource
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import processor.BitmapProcessor
import repository.ChatDataRepository
import repository.ImageFilesRepository
import repository.TextFilesRepository

@RunWith(RobolectricTestRunner::class)
class ChatDataRepositoryTest {
    // The platform module binds the app's BitmapProcessor, which the database module needs.
    private val koin = GlobalContext.get()
    private val chats: ChatDataRepository get() = koin.get()
    private val texts: TextFilesRepository get() = koin.get()
    private val images: ImageFilesRepository get() = koin.get()
    private val source = WebSource("Page", "https://example.org", "example.org", "https://example.org/icon.png")

    @After
    fun tearDown() = stopKoin()

    companion object {
        /** Each test's Application starts Koin; one left running by an earlier test class would make that start fail. */
        @JvmStatic
        @BeforeClass
        fun stopLeftoverKoin() = stopKoin()
    }

    @Test
    fun chatWithEveryMessageKindReloadsEqual() = runBlocking {
        val fileId = texts.saveText("page.txt", "page text", Message.FileMessage.Source.URL_MASTER, 1, 3, source)
        val file = texts.addTextFileToChat("c1", fileId)!!
        val payloadId = texts.saveText("doc.pdf", "doc text", Message.FileMessage.Source.DOC_MASTER, 2, 5)
        val request = Message.UserRequest("c1", "full text", 10, "shown", listOf(Part.Image(Uri.parse("file:///img.jpg")), Part.Text("doc.pdf", payloadId, 5)))
        val answer = Message.BotAnswer("a1", "c1", 20, text = "Hel", visualization = Message.BotAnswer.Visualization("g1", "https://img/get"), webSources = setOf(source))
        chats.saveMessage(request)
        chats.saveMessage(answer)
        chats.appendBotAnswer(answer.copy(text = "lo", finished = true, finishReason = "stop"))
        chats.saveChatName("c1", "Renamed")
        chats.saveChatModel("c1", "gpt-4o")
        chats.saveChatSettings("c1", ChatSettings(ResponseLength.LONG, ResponseTone.FRIENDLY))
        chats.saveFollowUpQuestion("a1", "c1", "Why?")

        val finished = answer.copy(text = "Hello", finished = true, finishReason = "stop")
        assertEquals(listOf(file, request, finished), chats.getMessages("c1"))
        assertEquals(Message.FileMessage("page.txt", 1, "page text", fileId, "c1", Message.FileMessage.Source.URL_MASTER, 3, source), file)
        val info = chats.getChatInfo("c1")!!
        assertEquals(listOf("Renamed", "gpt-4o"), listOf(info.name, info.modelName))
        assertEquals(ChatSettings(ResponseLength.LONG, ResponseTone.FRIENDLY), chats.getChatSettings("c1"))
        assertEquals(listOf("Why?"), chats.getFollowUpQuestions("a1"))
    }

    @Test
    fun pinnedMessagesListInPinOrderAndClear() = runBlocking {
        koin.get<BotAnswerDao>().upsert(BotAnswerEntity(0, "a1", "c1", 20, 20, "answer", true, "stop", pinnedAt = 5))
        koin.get<UserRequestDao>().insert(UserRequestEntity(0, 10, "question", null, "c2", pinnedAt = 7))
        chats.saveMessage(Message.UserRequest("c2", "not pinned", 30))

        assertEquals(listOf("answer", "question"), chats.getPinnedMessages().map { it.text })
        assertEquals(2, chats.getPinnedMessagesCount())
        chats.clearPinnedMessages()
        assertEquals(0, chats.getPinnedMessagesCount())
        assertEquals(emptyList<Message>(), chats.getPinnedMessages())
    }

    @Test
    fun deletingAChatRemovesItsRowsAndFiles() = runBlocking {
        val image = images.saveImageFiles("a.jpg", byteArrayOf(1, 2), byteArrayOf(1))
        val textId = texts.saveText("doc.txt", "text", Message.FileMessage.Source.DOC_MASTER, 1, 1)
        chats.saveMessage(Message.UserRequest("c1", "see", 10, payload = listOf(Part.Image(image), Part.Text("doc.txt", textId, 1))))
        chats.saveMessage(Message.BotAnswer("a1", "c1", 20, text = "seen"))
        chats.saveMessage(Message.UserRequest("c2", "other", 30))

        chats.deleteChat("c1")

        assertEquals(emptyList<Message>(), chats.getMessages("c1"))
        assertEquals(listOf("c2"), chats.getAllChatInfo().map { it.chatId })
        val filesDir = RuntimeEnvironment.getApplication().filesDir
        assertFalse(File(image.path!!).exists())
        assertFalse(File(filesDir, "image_files/small_copy/a.jpg").exists())
        assertFalse(File(filesDir, "text_files/$textId.txt").exists())
    }

    @Test
    fun databaseFromVersionOneOpensAtVersionSixteenWithItsRows() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val path = context.getDatabasePath("chat-database").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE bot_answers (autogeneratedId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, remoteId TEXT NOT NULL, timestamp INTEGER NOT NULL, remoteTimestamp INTEGER NOT NULL, text TEXT NOT NULL, finished INTEGER NOT NULL, finishReason TEXT NOT NULL, answerTokens INTEGER NOT NULL, pinnedAt INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE user_requests (autogeneratedId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, timestamp INTEGER NOT NULL, text TEXT NOT NULL, pinnedAt INTEGER NOT NULL)")
            db.insert("user_requests", null, ContentValues().apply { put("timestamp", 1L); put("text", "old question"); put("pinnedAt", 0L) })
            db.insert("bot_answers", null, ContentValues().apply {
                put("remoteId", "r1"); put("timestamp", 2L); put("remoteTimestamp", 2L); put("text", "old answer")
                put("finished", 1); put("finishReason", "stop"); put("answerTokens", 0); put("pinnedAt", 0L)
            })
            db.version = 1
        }

        assertEquals(listOf("old question", "old answer"), chats.getMessages("chat_history_from_1_9").map { it.text })
        assertEquals(16, SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use { it.version })
    }
}
