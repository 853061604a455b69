/*
 * End-to-end tests of document reading. Files are written to filesDir and exposed through
 * PickedFiles as picker content Uris. The app reads them either through DocRepository directly or
 * by the subscriber flow: dashboard sheet, picker result, then the file chat. Before each test,
 * limits publishes small size and token limits to remote config and fetches them through
 * ConfigManager, so the refusal cases can trigger on small files. tearDown clears the remote
 * config, purchases, Koin and the server.
 */
package summaries

import ads.error.DocErrorInfo
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.Robolectric
import app.talmenex.domain.DocRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.ConfigManager
import java.io.File
import java.io.OutputStream
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.app.Activity
import android.content.Intent
import android.view.View
import com.cyridex.chat.R
import dashboard.list.PremiumItem
import stubs.server.StandInServer
import com.android.billingclient.api.PlayStoreStandIn
import testing.touch
import testing.waitFor
import result2.ProcessDocResult

/** Documents read by type, limited and saved through the app's Koin graph. */
@RunWith(RobolectricTestRunner::class)
class DocSummaryTest {
    /**
     * Getters rather than stored values, because the application and its Koin graph are new for
     * each test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    @Before
    fun limits() {
        // Registers PickedFiles under the authority that picked() puts in its Uris.
        Robolectric.setupContentProvider(PickedFiles::class.java, "summaries.picked")
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // A size limit of "1" and a token limit of "50" keep the short sample texts allowed while
        // the 1_100_000-byte file and the 80-word file are refused.
        FirebaseRemoteConfig.publish(mapOf("max_file_size" to "1", "max_file_tokens" to "50"))
        @OptIn(DelicateCoroutinesApi::class)
        val fetched = GlobalScope.async(Dispatchers.IO) { koin.get<ConfigManager>().fetchAndActivate() }
        while (!fetched.isCompleted) shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        FirebaseRemoteConfig.publish(emptyMap())
        PlayStoreStandIn.clear()
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    /**
     * The file's name becomes the Uri's last path segment, which PickedFiles maps back to the same
     * file in filesDir.
     */
    private fun picked(name: String, write: (OutputStream) -> Unit): Uri {
        val file = File(context.filesDir, name).apply { outputStream().use(write) }
        return Uri.parse("content://summaries.picked/${file.name}")
    }

    private fun process(uri: Uri) = runBlocking { koin.get<DocRepository>()(uri) }

    /**
     * A result that is not a Failure throws ClassCastException, which fails the test.
     */
    private fun error(uri: Uri) = ((process(uri) as ProcessDocResult.Failure).ex.type)

    @Test
    fun eachTypeOpensAFileChatOnItsText() {
        // The expected text for this file is the author's first and last name, the book title and
        // then the body, each on its own line.
        val fb2 = """<?xml version="1.0" encoding="utf-8"?><FictionBook xmlns="http://www.gribuser.ru/xml/fictionbook/2.0">
            <description><title-info><author><first-name>Anna</first-name><last-name>Berg</last-name></author>
            <book-title>Cherry Tale</book-title></title-info></description>
            <body><section><p>A tale about cherries.</p><section><p>The end.</p></section></section></body></FictionBook>"""
        val files = mapOf(
            picked("notes.txt") { it.write("Plain notes about apples".toByteArray()) } to "Plain notes about apples",
            picked("report.docx") { out ->
                XWPFDocument().use { it.createParagraph().createRun().setText("Word report about pears"); it.write(out) }
            } to "Word report about pears",
            picked("paper.pdf") { out ->
                PDDocument().use { doc ->
                    val page = PDPage().also(doc::addPage)
                    // Writes one line of text in Helvetica 12 at (50, 700) on a single page, so
                    // the PDF carries extractable text.
                    PDPageContentStream(doc, page).use {
                        it.beginText(); it.setFont(PDType1Font.HELVETICA, 12f); it.newLineAtOffset(50f, 700f)
                        it.showText("PDF paper about plums"); it.endText()
                    }
                    doc.save(out)
                }
            } to "PDF paper about plums",
            picked("tale.fb2") { it.write(fb2.toByteArray()) } to "Anna Berg\nCherry Tale\nA tale about cherries.",
        )
        // A subscriber taps Document summary on the dashboard, picks the file and continues into its file chat.
        Subscriber.start()
        // Each file goes through the same flow: open the sheet, tap upload, answer the picker,
        // wait for the action button to become enabled, tap it, and check that the chat holds the
        // file's text.
        files.forEach { (uri, text) ->
            val sheet = Subscriber.open(PremiumItem.DOC_MASTER).requireDialog()
            sheet.findViewById<View>(R.id.uploadTextView)!!.touch()
            val activity = shadowOf(Subscriber.activity)
            // Answers the activity the upload tap started for a result with RESULT_OK and the
            // picked Uri, as the system picker would.
            activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
            waitFor { sheet.findViewById<View>(R.id.actionButton)!!.isEnabled }
            sheet.findViewById<View>(R.id.actionButton)!!.touch()
            val chatText = Subscriber.fileChatText()
            assertTrue(chatText, chatText.contains(text))
            // Only the first file, the plain notes, is also asked a question. The expected reply
            // includes the question's word count (4) and the document text it answered on.
            if (text == files.values.first()) assertEquals("gpt-4o-mini: You wrote 4 words: what is it about (on: Document text:\n$text)", Subscriber.ask("what is it about"))
            // Returns to the dashboard so the next file starts from the same screen.
            Subscriber.host.navController.popBackStack()
        }
    }

    @Test
    fun tooLargeEmptyTooLongAndUnknownFilesAreRefused() {
        // The 1_100_000-byte file is over the published size limit of 1, and that limit is carried
        // in the error.
        assertEquals(DocErrorInfo.ErrorType.SizeLimitExceeded(1), error(picked("big.txt") { it.write(ByteArray(1_100_000) { 'a'.code.toByte() }) }))
        // A byte-order mark, spaces and a newline carry no text.
        assertEquals(DocErrorInfo.ErrorType.NoText, error(picked("empty.txt") { it.write("\uFEFF  \n".toByteArray()) }))
        // Eighty words exceed the published token limit of 50.
        assertEquals(DocErrorInfo.ErrorType.TokensLimitExceeded, error(picked("long.txt") { it.write("word ".repeat(80).toByteArray()) }))
        // A .png is refused by its type, whatever bytes it holds.
        assertEquals(DocErrorInfo.ErrorType.NotSupportedFormat, error(picked("image.png") { it.write(byteArrayOf(1, 2)) }))
    }
}
