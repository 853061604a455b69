/*
 * Tests of the web page and YouTube summaries. fileChat walks the subscriber flow (start, open the
 * dashboard sheet, enter the link, submit) and returns the text of the file chat that opens. The
 * malformed-link and link-form tests call the use cases from Koin directly. For YouTube the saved
 * captions are read back through TextFilesRepository by the text id that the use case returns.
 */
package summaries

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Before
import app.errors.AppException
import app.network.error.NetworkException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.TextFilesRepository
import res.R
import testing.StandIn
import com.android.billingclient.api.PlayStoreStandIn
import dashboard.list.PremiumItem
import stubs.server.StandInServer
import testing.touch

/** The web page and YouTube sheets, opened from the dashboard and used as a user would, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LinkSummaryTest {
    /**
     * Read on each use because Koin is stopped after every test and started again with the next
     * application.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun processCreated() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        StandIn.start()
    }

    @After
    fun tearDown() {
        PlayStoreStandIn.clear()
        StandInServer.stop()
        stopKoin()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A subscriber taps [feature] on the dashboard, enters the link and submits it; returns the text of the file chat that opens. */
    private fun fileChat(feature: PremiumItem, button: Int, link: String): String {
        Subscriber.start()
        val dialog = Subscriber.open(feature).requireDialog()
        dialog.findViewById<EditText>(R.id.textInputEditText)!!.setText(link)
        // Runs the work posted by the text change before the button is tapped.
        idle()
        dialog.findViewById<View>(button)!!.touch()
        return Subscriber.fileChatText()
    }

    /**
     * Reads back the text the use case saved under textId.
     */
    private fun saved(textId: String) = runBlocking { koin.get<TextFilesRepository>().readText(textId) }

    @Test
    fun webPageOpensAFileChatOnItsText() {
        assertEquals("green apple pie example.org", fileChat(PremiumItem.URL_MASTER, R.id.submitButton, "https://example.org/green-apple-pie").trim())
    }

    @Test
    fun malformedUrlIsRefused() = runBlocking {
        // A string that is not a URL fails, and the InvalidUrlException carries the input
        // unchanged.
        val result = koin.get<app.result.ProcessUrlUseCase>()("not a url") as app.result.Result.Failure
        assertEquals(NetworkException.InvalidUrlException("not a url"), result.ex)
    }

    @Test
    fun youtubeLinkOpensAFileChatOnItsCaptions() {
        val text = fileChat(PremiumItem.YOUTUBE_SUMMARY, R.id.uploadButton, "https://youtu.be/abcdef123")
        assertTrue(text, text.contains("Part 1 says abc"))
    }

    @Test
    fun eachYoutubeLinkFormFindsItsVideoAndALinkWithoutIdIsRefused() = runBlocking {
        val process = koin.get<result.ProcessYoutubeLinkUseCase>()
        // Four link forms (short link with no scheme, watch, shorts, live) that carry the same id
        // must each save captions containing that video's part 3.
        listOf("youtu.be/abcdef123", "https://www.youtube.com/watch?v=abcdef123", "https://m.youtube.com/shorts/abcdef123", "https://youtube.com/live/abcdef123")
            .forEach { assertTrue(it, saved((process(it) as result.Result.Success).textId).contains("Part 3 says 123")) }
        // A watch link with no video id fails, and the error carries the whole link.
        assertEquals(result.Result.Failure(AppException.InvalidUrlException("https://www.youtube.com/watch")), process("https://www.youtube.com/watch"))
    }
}
