/*
 * Robolectric tests that run the app from MainActivity against StandInServer and PlayStoreStandIn,
 * checking voice input and image upload end to end. Two tests open the chat's voice sheet and
 * drive the shadow SpeechRecognizer with a result or a network error; the third buys a
 * subscription, opens image upload from the main screen and hands a photo back through a fragment
 * result. Each test sets [host], and tearDown resets the store, Koin and the server.
 */
package voiceinput

import android.net.Uri
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import com.android.billingclient.api.PlayStoreStandIn
import com.cyridex.feature_main_screen.presentation.MainScreenFragment
import com.cyridex.lib_open_ai.client.Message
import features.FeatureFlag
import stubs.server.StandInServer
import testing.ChatEnd
import testing.MainScreen
import testing.touch
import testing.waitFor

/** Voice input and image upload from the app's start, each ending in the chat. */
@RunWith(RobolectricTestRunner::class)
class VoiceInputAndImageUploadTest {
    /**
     * Set by each test; read by [top] and every destination check.
     */
    private lateinit var host: NavHostFragment

    /**
     * Runs after every test, pass or fail, so purchases, the paid flag, Koin and the server never
     * carry into the next test.
     */
    @After
    fun tearDown() {
        PlayStoreStandIn.clear()
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    /**
     * The fragment added last to the nav host, such as the voice sheet once it opens.
     */
    private val top: Fragment get() = host.childFragmentManager.fragments.last()

    /** The chat's voice icon (the input's end icon while it is empty) opens the voice sheet. */
    private fun openVoiceSheet(): View {
        host = ChatEnd.open()
        ChatEnd.chat(host).requireView().requireViewById<View>(com.google.android.material.R.id.text_input_end_icon).touch()
        // The sheet is taken as open once the shadow has recorded a created SpeechRecognizer.
        waitFor { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        return top.requireView()
    }

    @Test
    fun spokenPhraseAppearsAndIsSent() {
        val sheet = openVoiceSheet()
        // Delivers the phrase as the recognizer's results bundle, under RESULTS_RECOGNITION.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            .triggerOnResults(bundleOf(SpeechRecognizer.RESULTS_RECOGNITION to arrayListOf("hello robot")))
        val text = sheet.requireViewById<TextView>(R.id.voiceInputTextView)
        waitFor { text.text.toString() == "hello robot" }
        sheet.requireViewById<View>(R.id.micButton).touch()
        // The reply names the model and counts the words sent: "hello robot" gives 2.
        assertEquals(listOf("hello robot", "gpt-4o-mini: You wrote 2 words: hello robot"), ChatEnd.conversation(host).map { it.message.text })
        assertEquals(R.id.chatFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun networkErrorShowsNoConnectionAndRetry() {
        val sheet = openVoiceSheet()
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK)
        // Polls until some toast exists, then checks that ERROR_NETWORK produced this text and a
        // visible retry button.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, sheet.requireViewById<View>(R.id.retryButton).visibility)
    }

    @Test
    fun uploadActionTakesPhotoAndOpensAChatAboutIt() {
        // A subscriber (image upload is premium) opens it from the main screen's premium features.
        PlayStoreStandIn.purchases += PlayStoreStandIn.paidPurchase("chat.android.sub.1y_40")
        // The purchase is listed before the app starts, so the store reports it from the first
        // query.
        host = MainScreen.start().second
        ChatEnd.online()
        (host.childFragmentManager.primaryNavigationFragment as MainScreenFragment).openPremiumFeature(FeatureFlag.IMAGE_UPLOAD)
        waitFor { host.navController.currentDestination?.id == R.id.uploadImageFragment }
        val list = top.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
        // getChildAt needs a laid-out row, so the wait covers both the adapter's items and the
        // children; of the 3 actions the second (index 1) is tapped.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        list.getChildAt(1).touch()
        waitFor { host.navController.currentDestination?.id == R.id.takePhotoFragment }

        val photo = Uri.fromFile(java.io.File(top.requireContext().cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) })
        // The photo comes back through the fragment result API with one Uri as both processed and
        // original, then navigateUp leaves the camera screen.
        top.setFragmentResult("TAKE_PHOTO_REQUEST_KEY", bundleOf("TAKE_PHOTO_PROCESSED_URI" to photo, "TAKE_PHOTO_ORIGINAL_URI" to photo))
        host.navController.navigateUp()
        // The chat opens with the photo and asks the chosen action about it.
        waitFor { host.navController.currentDestination?.id == R.id.chatFragment }
        val (question, answer) = ChatEnd.conversation(host)
        // The request carries only the image part; the reply counts the chosen action's prompt,
        // "Solve the task shown in this image step by step.", as 10 words.
        assertEquals(listOf(Message.UserRequest.Part.Image(photo)), (question.message as Message.UserRequest).payload)
        assertEquals("gpt-4o-mini: You wrote 10 words: Solve the task shown in this image step by step.", answer.message.text)
    }
}
