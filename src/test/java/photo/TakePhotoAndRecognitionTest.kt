/*
 * Tests the photo and text-recognition flow with native graphics, so bitmaps are really drawn,
 * encoded and decoded. One test opens the chat and picks the recognize tool. It hands back the
 * take-photo result as a fragment result holding a saved PNG, then follows recognition to the text
 * put into the chat input. The other test calls CreateNewPhotoContainerUseCase and PhotoUseCase
 * from Koin on a JPEG written into the container with an EXIF rotation, then reads the output's
 * size without decoding its pixels.
 */
package photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import androidx.exifinterface.media.ExifInterface
import android.net.Uri
import org.junit.After
import org.robolectric.RuntimeEnvironment
import testing.touch
import usecase.CreateNewPhotoContainerUseCase
import usecase.PhotoUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.cyridex.chat.R
import com.cyridex.feature_text_recognition.presentation.recognition.RecognitionFragment
import stubs.server.StandInServer
import testing.ChatEnd
import testing.waitFor

/** Photos and text recognition through the app's Koin modules. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TakePhotoAndRecognitionTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    /** Two dark bars on white, saved where the app keeps its images. */
    private fun savedTextImage(): Uri {
        // A 300x120 white image with black bars from x 20 to 100 and 140 to 260, both at y 40 to
        // 70; their union is Rect(20, 40, 260, 70), the area the recognition test expects.
        val bitmap = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            val ink = Paint().apply { color = Color.BLACK }
            drawRect(20f, 40f, 100f, 70f, ink)
            drawRect(140f, 40f, 260f, 70f, ink)
        }
        // The parent folders are created first, so the output stream can open the file.
        val file = File(context.filesDir, "image_files/text.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the bars keep their exact edges; the quality argument has no effect
        // for PNG.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** The chat's recognize tool: a photo, its text area recognized, the text put into the chat input. */
    @Test
    fun recognizedTextOfThePhotoGoesIntoTheChatInput() {
        val host = ChatEnd.open()
        val chat = ChatEnd.chat(host).requireView()
        chat.requireViewById<View>(R.id.addButton).touch()
        val tools = chat.requireViewById<RecyclerView>(R.id.tools_recycler)
        waitFor { tools.isVisible && tools.adapter!!.itemCount > 0 }
        // The list is measured and laid out by hand so its item views exist as children before
        // they are searched.
        tools.measure(0, 0); tools.layout(0, 0, 1000, 300)
        (0 until tools.childCount).map { tools.getChildAt(it).requireViewById<Button>(R.id.chat_tool_button) }
            .single { it.text == context.getString(R.string.tool_recognize) }.touch()
        waitFor { host.navController.currentDestination?.id == R.id.takePhotoFragment }
        // The take-photo screen returns the photo (its camera path: cameraPhotoComesBackUprightAndScaled).
        host.childFragmentManager.fragments.last().setFragmentResult("TAKE_PHOTO_REQUEST_KEY", bundleOf("TAKE_PHOTO_PROCESSED_URI" to savedTextImage()))
        // After the result is set, going up leaves the take-photo screen; the wait that follows
        // expects recognition to become current next.
        host.navController.navigateUp()
        waitFor { host.navController.currentDestination?.id == R.id.recognitionFragment }
        val recognition = host.childFragmentManager.primaryNavigationFragment as RecognitionFragment
        // The detected area arrives asynchronously and is empty until then.
        waitFor { !recognition.viewModel.state.value.selectedArea.isEmpty }
        assertEquals(Rect(20, 40, 260, 70), recognition.viewModel.state.value.selectedArea)
        recognition.requireView().requireViewById<View>(R.id.actionButton).touch()
        waitFor { host.navController.currentDestination?.id == R.id.chatFragment }
        assertEquals("Latin line 1: 2 words", ChatEnd.input(host).text.toString())
    }

    /** Through the app's PhotoUseCase: the take-photo dialog's widgets don't inflate here yet (androidx.core's lStar styleable). */
    @Test
    fun cameraPhotoComesBackUprightAndScaled() {
        // The camera wrote a landscape 2000x1000 shot marked "rotate 90" into the photo container.
        val container = runBlocking { GlobalContext.get().get<CreateNewPhotoContainerUseCase>()()!! }
        val file = File(container.path!!).apply { parentFile!!.mkdirs() }
        // A blank 2000x1000 JPEG is enough, since only the output's size and the copy's existence
        // are checked.
        file.outputStream().use { Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // saveAttributes rewrites the file, so the orientation tag is on disk before PhotoUseCase
        // reads it.
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()) }.saveAttributes()

        val processed = runBlocking { GlobalContext.get().get<PhotoUseCase>()(container, "shot.jpg")!! }
        // inJustDecodeBounds makes decodeFile fill in only the width and height.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(processed.path, options)
        // Turning 2000x1000 by 90 degrees gives a portrait 1000x2000; the output keeps that 1:2
        // ratio at 640x1280, so it was both turned upright and scaled down.
        assertEquals(640 to 1280, options.outWidth to options.outHeight)
        // PhotoUseCase also leaves a copy of the shot in a small_copy folder beside the container
        // file.
        assertTrue(File(file.parentFile, "small_copy/shot.jpg").exists())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun stopLeftKoin() = stopKoin()
    }
}
