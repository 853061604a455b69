package issue14b

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.cyridex.lib_prompts.model.Prompt
import issue16.GraphHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import voice.input.VoiceInputResult

/**
 * Voice input and image upload on the app's graph and Koin modules. Their callers (chat, main
 * screen) are not in the build yet, so the graph is hosted with the image upload list as its start
 * and the results are read from the host's fragment manager, where the callers listen.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceInputAndImageUploadTest {
    private val results = mutableMapOf<String, Bundle>()
    private lateinit var host: NavHostFragment

    @After
    fun tearDown() = stopKoin()

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(check: () -> Boolean) {
        repeat(150) { if (check()) return; idle(); Thread.sleep(20) }
    }

    private fun start(vararg keys: String) {
        GraphHostActivity.start = R.id.uploadImageFragment
        val activity = Robolectric.buildActivity(GraphHostActivity::class.java).setup().get()
        idle()
        host = activity.supportFragmentManager.findFragmentByTag("nav") as NavHostFragment
        keys.forEach { key -> host.childFragmentManager.setFragmentResultListener(key, activity) { k, b -> results[k] = b } }
    }

    private val top: Fragment get() = host.childFragmentManager.fragments.last()

    private fun openVoiceSheet(): View {
        start("VOICE_INPUT_REQUEST_KEY")
        host.navController.navigate(R.id.openVoiceInput)
        waitFor { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        return top.requireView()
    }

    @Test
    fun spokenPhraseAppearsAndIsSent() {
        val sheet = openVoiceSheet()
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            .triggerOnResults(bundleOf(SpeechRecognizer.RESULTS_RECOGNITION to arrayListOf("hello robot")))
        val text = sheet.requireViewById<TextView>(R.id.voiceInputTextView)
        waitFor { text.text.toString() == "hello robot" }
        sheet.requireViewById<View>(R.id.micButton).performClick()
        idle()
        val result = results["VOICE_INPUT_REQUEST_KEY"]!!.getParcelable("VOICE_INPUT_REQUEST_KEY", VoiceInputResult::class.java)!!
        assertEquals("hello robot" to true, result.text.toString() to result.willSent)
        assertEquals(R.id.uploadImageFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun networkErrorShowsNoConnectionAndRetry() {
        val sheet = openVoiceSheet()
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, sheet.requireViewById<View>(R.id.retryButton).visibility)
    }

    @Test
    fun uploadActionTakesPhotoAndReturnsPromptWithIt() {
        start("IMAGE_UPLOAD_REQUEST_KEY")
        val list = top.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        list.getChildAt(1).performClick()
        waitFor { host.navController.currentDestination?.id == R.id.takePhotoFragment }
        assertEquals(R.id.takePhotoFragment, host.navController.currentDestination!!.id)

        val photo = Uri.parse("file:///photo.jpg")
        top.setFragmentResult("TAKE_PHOTO_REQUEST_KEY", bundleOf("TAKE_PHOTO_PROCESSED_URI" to photo, "TAKE_PHOTO_ORIGINAL_URI" to photo))
        host.navController.navigateUp()
        waitFor { results.isNotEmpty() }
        val result = results["IMAGE_UPLOAD_REQUEST_KEY"]!!
        assertEquals("solve_task", result.getParcelable("IMAGE_UPLOAD_PROMPT", Prompt::class.java)!!.id)
        assertEquals(photo, result.getParcelable("IMAGE_UPLOAD_PROCESSED_URI", Uri::class.java))
    }
}
