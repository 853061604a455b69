package summaries

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.cyridex.feature_youtube_summary.presentation.UploadYoutubeBottomSheetFragment
import org.junit.Before
import app.errors.AppException
import app.network.error.NetworkException
import com.cyridex.feature_url_master.presentation.UploadFromUrlBottomSheetFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.TextFilesRepository
import res.R
import testing.StandIn
import stubs.server.StandInServer

/** The web page and YouTube sheets, opened from the graph and used as a user would, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LinkSummaryTest {
    private val koin get() = GlobalContext.get()

    @Before
    fun processCreated() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        StandIn.start()
        // The manifest has no versionName yet; an installed app has one, and the chat API's headers carry it.
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.0"
    }

    @After
    fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Shows the sheet in a plain activity (the splash screen, MainActivity's start, is not in the build yet), enters
     * the link, submits it and returns the text id it sends back under its request key.
     */
    private fun sheetResult(sheet: DialogFragment, key: String, button: Int, link: String): String? {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        var result: String? = null
        activity.supportFragmentManager.setFragmentResultListener(key, activity) { _, bundle -> result = bundle.getString(key) }
        sheet.show(activity.supportFragmentManager, null)
        idle()
        val dialog = sheet.requireDialog()
        dialog.findViewById<EditText>(R.id.textInputEditText)!!.setText(link)
        idle()
        dialog.findViewById<View>(button)!!.performClick()
        repeat(200) { if (result == null) { Thread.sleep(25); idle() } }
        return result
    }

    private fun saved(textId: String?) = runBlocking { koin.get<TextFilesRepository>().readText(textId!!) }

    @Test
    fun webPageOpensAFileChatOnItsText() {
        val textId = sheetResult(UploadFromUrlBottomSheetFragment(), UploadFromUrlBottomSheetFragment.UPLOAD_FROM_URL_REQUEST_KEY, R.id.submitButton, "https://example.org/green-apple-pie")
        assertEquals("green apple pie example.org", saved(textId).trim())
    }

    @Test
    fun malformedUrlIsRefused() = runBlocking {
        val result = koin.get<app.result.ProcessUrlUseCase>()("not a url") as app.result.Result.Failure
        assertEquals(NetworkException.InvalidUrlException("not a url"), result.ex)
    }

    @Test
    fun youtubeLinkOpensAFileChatOnItsCaptions() {
        val textId = sheetResult(UploadYoutubeBottomSheetFragment(), "UPLOAD_YOUTUBE_REQUEST_KEY", R.id.uploadButton, "https://youtu.be/abcdef123")
        assertTrue(saved(textId), saved(textId).contains("Part 1 says abc"))
    }

    @Test
    fun eachYoutubeLinkFormFindsItsVideoAndALinkWithoutIdIsRefused() = runBlocking {
        val process = koin.get<result.ProcessYoutubeLinkUseCase>()
        listOf("youtu.be/abcdef123", "https://www.youtube.com/watch?v=abcdef123", "https://m.youtube.com/shorts/abcdef123", "https://youtube.com/live/abcdef123")
            .forEach { assertTrue(it, saved((process(it) as result.Result.Success).textId).contains("Part 3 says 123")) }
        assertEquals(result.Result.Failure(AppException.InvalidUrlException("https://www.youtube.com/watch")), process("https://www.youtube.com/watch"))
    }
}
