package photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.cyridex.feature_text_recognition.presentation.recognition.RecognitionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import androidx.exifinterface.media.ExifInterface
import android.net.Uri
import app.facebook.PrideNixManager
import org.junit.After
import org.junit.Before
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import usecase.CreateNewPhotoContainerUseCase
import usecase.PhotoUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Photos and text recognition through the app's Koin modules. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TakePhotoAndRecognitionTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /** Two dark bars on white, saved where the app keeps its images. */
    private fun savedTextImage(): Uri {
        val bitmap = Bitmap.createBitmap(300, 120, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            val ink = Paint().apply { color = Color.BLACK }
            drawRect(20f, 40f, 100f, 70f, ink)
            drawRect(140f, 40f, 260f, 70f, ink)
        }
        val file = File(context.filesDir, "image_files/text.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Through the view model: its screen's appcompat Toolbar doesn't inflate here yet (androidx.core's lStar styleable). */
    @Test
    fun recognizedTextOfThePhotoIsReturned() {
        val handle = SavedStateHandle(mapOf("imageUri" to savedTextImage(), "place" to "message_field"))
        val viewModel = GlobalContext.get().get<RecognitionViewModel> { parametersOf(handle) }
        val closed = GlobalScope.async(Dispatchers.Main.immediate) { viewModel.actions.first { it is RecognitionViewModel.Action.CloseAction } }
        viewModel.onInit()
        repeat(200) { if (viewModel.state.value.selectedArea.isEmpty) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(Rect(20, 40, 260, 70), viewModel.state.value.selectedArea)
        val image = BitmapFactory.decodeFile(viewModel.state.value.uri.path)
        viewModel.startTextRecognition(Bitmap.createBitmap(image, 10, 30, 260, 50))
        repeat(200) { if (!closed.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        val text = (runBlocking { closed.await() } as RecognitionViewModel.Action.CloseAction).text!!.text
        assertEquals("Latin line 1: 2 words", text)
    }

    /** Through the app's PhotoUseCase: the take-photo dialog's widgets don't inflate here yet (androidx.core's lStar styleable). */
    @Test
    fun cameraPhotoComesBackUprightAndScaled() {
        // The camera wrote a landscape 2000x1000 shot marked "rotate 90" into the photo container.
        val container = runBlocking { GlobalContext.get().get<CreateNewPhotoContainerUseCase>()()!! }
        val file = File(container.path!!).apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()) }.saveAttributes()

        val processed = runBlocking { GlobalContext.get().get<PhotoUseCase>()(container, "shot.jpg")!! }
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(processed.path, options)
        assertEquals(640 to 1280, options.outWidth to options.outHeight)
        assertTrue(File(file.parentFile, "small_copy/shot.jpg").exists())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun stopLeftKoin() = stopKoin()
    }
}
