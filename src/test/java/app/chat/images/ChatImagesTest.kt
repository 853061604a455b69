/*
 * Drives the Koin-built ChatViewModel through image generation, answer visualisation, image links,
 * file attachments and the camera tool, with StandInServer answering. PickedMedia serves as the
 * picker's content provider: setUp registers it under picked.media, and picked writes a file into
 * filesDir and returns a content Uri for it. Tests call view model methods directly, then poll its
 * state or the collected effects. Remote config, Koin and the server are reset after each test.
 */
package app.chat.images

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.lifecycle.ProcessLifecycleOwner
import app.chat.payload.InputPayloadItem.FileInputPayloadItem
import app.chat.payload.InputPayloadItem.ImageInputPayloadItem
import app.interaction.ActionType
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.UserMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatViewModel
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_image_settings.model.Size
import com.cyridex.lib_image_settings.model.Style
import com.cyridex.lib_open_ai.client.Message
import com.cyridex.lib_open_ai.client.OpenAiClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config2.ConfigManager
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import presentation.tools.ToolItem
import presentation.tools.ToolItem.ToolType
import stubs.server.StandInServer
import testing.ChatModel
import java.io.File

/** A picker's files: content Uris with a name, a size and a type, read from the app's files dir. */
class PickedMedia : ContentProvider() {
    /**
     * A Uri's last path segment is the file name under filesDir, which matches the Uri that picked
     * builds.
     */
    private fun file(uri: Uri) = File(context!!.filesDir, uri.lastPathSegment!!)
    override fun onCreate() = true
    /**
     * Answers one row for whatever projection the caller asks for. The projection must be
     * non-null.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(projection).apply {
            // SIZE is the file's length; MIME_TYPE is image/png for .png files and text/plain for
            // everything else; any other column gets the file name.
            addRow(projection!!.map {
                when (it) {
                    OpenableColumns.SIZE -> file(uri).length()
                    MediaStore.MediaColumns.MIME_TYPE -> if (file(uri).extension == "png") "image/png" else "text/plain"
                    else -> file(uri).name
                }
            })
        }
    /**
     * The file is always opened read-only, whatever mode is asked for.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** Images, attachments and the tools panel through the Koin-built ChatViewModel, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatImagesTest : ChatModel() {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = start { Robolectric.setupContentProvider(PickedMedia::class.java, "picked.media") }

    @After
    fun tearDown() {
        // Clears the published remote values so a limit set by one test does not carry into the
        // next.
        FirebaseRemoteConfig.publish(emptyMap())
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun ChatViewModel.answers() = state.value.messages.filterIsInstance<BotMessageItem>()
    /**
     * The last answer's generated image URL, or null while there is no answer or no image yet.
     */
    private fun ChatViewModel.imageUrl() = answers().lastOrNull()?.botAnswer?.visualization?.getUrl

    /**
     * The write callback receives the file to fill before the Uri is returned.
     */
    private fun picked(name: String, write: (File) -> Unit): Uri {
        File(context.filesDir, name).also(write)
        return Uri.parse("content://picked.media/$name")
    }

    @Test
    fun aFailedGenerationIsMarkedAndRetried() {
        val vm = open("withProImageSettings" to true)
        // The chat opened with pro image settings shows an ImageSettingsItem before anything is
        // sent.
        waitFor("settings item") { vm.state.value.messages.any { it is ChatItem.ImageSettingsItem } }
        // Stopping the server before sending makes the image generation fail.
        StandInServer.stop()
        vm.onSendClicked("a blue whale")
        // The failed answer stays in the list with isUrlResolvingFailed set, and a ShowError
        // effect follows.
        waitFor("failure") { vm.answers().lastOrNull()?.botAnswer?.visualization?.isUrlResolvingFailed == true }
        waitFor("error") { ChatEffect.ShowError(app.R.string.error_message) in effects }
        StandInServer.start()
        // Retrying the same answer once the server is back produces the URL.
        vm.onRetryImageGeneration(vm.answers().last())
        waitFor("image") { vm.imageUrl() != null }
    }

    @Test
    fun visualizeTurnsAnAnswerIntoAnImage() {
        val vm = open()
        vm.onSendClicked("a quiet lake")
        // The action is only taken once the answer has finished and nothing is in progress.
        waitFor("answer") { vm.answers().lastOrNull()?.botAnswer?.finished == true && !vm.state.value.isInProgress }
        vm.onMessageActionClicked(vm.answers().last(), ActionType.VISUALIZE)
        waitFor("image") { vm.imageUrl() != null }
        val request = StandInServer.requests.last { it.first == "/v1/images/generations" }.second
        // The prompt for Visualize is the answer's text, and the echoed answer holds the user's
        // three words.
        assertTrue(request, request.contains("You wrote 3 words: a quiet lake"))
    }

    @Test
    fun anImageLinkInAnAnswerBecomesTheImage() {
        // The test first generates an image through OpenAiClient directly, to get a real URL whose
        // last segment is the image id.
        val generated = runBlocking { koin.get<OpenAiClient>().generateImage("sun", "", null, null).toList() }.last().getUrl!!
        val id = generated.substringAfterLast('/')
        val vm = open()
        vm.onSendClicked("look ![sun](https://spc.unk/$id) here")
        waitFor("image") { vm.imageUrl() != null }
        // The view model turns the link into the same URL the client returned, and the answer's
        // text keeps its words.
        assertEquals(generated, vm.imageUrl())
        assertTrue(vm.answers().last().botAnswer.text.contains("look"))
    }

    @Test
    fun filesOverTheCountAreRefused() {
        // max_files_load is set to 1 and fetched before the chat opens.
        FirebaseRemoteConfig.publish(mapOf("max_files_load" to "1"))
        var fetched = false
        // Here the flag takes fetchAndActivate's own result, so the wait ends only once it returns
        // true.
        ProcessLifecycleOwner.get().lifecycleScope.launch { fetched = koin.get<ConfigManager>().fetchAndActivate() }
        waitFor("config") { fetched }
        val vm = open()
        vm.onFilesAccepted(listOf(picked("a.txt") { it.writeText("a") }, picked("b.txt") { it.writeText("b") }))
        // Two files against a limit of 1 raise an error with the limit as its argument.
        waitFor("refusal") { ChatEffect.ShowErrorMessage(app.R.string.error_files_limit, listOf("1")) in effects }
        // Only the first file, a.txt, is kept.
        waitFor("one kept") { vm.state.value.payloadItems.map { (it as FileInputPayloadItem).fileName } == listOf("a.txt") }
        vm.onToolItemClicked(ToolItem(ToolType.ADD_FILE))
        // With the limit already reached, the Add File tool shows the limit error instead of
        // opening a picker.
        waitFor("limit") { ChatEffect.ShowLimitError(app.R.string.files_limit_reached, listOf("1")) in effects }
    }

    @Test
    fun anUnsupportedFileIsRefusedWithItsName() {
        val vm = open()
        vm.onFilesAccepted(listOf(picked("data.bin") { it.writeBytes(byteArrayOf(1, 2)) }))
        // The refusal names the file, and nothing is attached.
        waitFor("refusal") { ChatEffect.ShowErrorMessage(app.R.string.error_unsupported_format, listOf("data.bin")) in effects }
        assertTrue(vm.state.value.payloadItems.isEmpty())
    }

    @Test
    fun aCameraPhotoIsAttached() {
        val vm = open()
        // What a purchase would unlock: the camera tool, through its own path after the paywall.
        vm.onToolItemClicked(ToolItem(ToolType.USE_CAMERA))
        waitFor("paywall") { effects.any { it is ChatEffect.ShowPaywall } }
        // onResult is suspending, and true answers the paywall as a purchase, so the camera tool
        // continues.
        runBlocking { (effects.first { it is ChatEffect.ShowPaywall } as ChatEffect.ShowPaywall).onResult(true) }
        waitFor("camera") { effects.any { it is ChatEffect.TakePicture } }
        // The view model chooses the photo's Uri, and the test writes a 50 by 40 JPEG at that
        // path, as a camera would.
        val uri = (effects.first { it is ChatEffect.TakePicture } as ChatEffect.TakePicture).uri
        File(uri.path!!).apply { parentFile!!.mkdirs() }.outputStream().use { Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        vm.onTakePictureGranted()
        // Granting the picture attaches one image item, and the wait ends once its processed Uri
        // exists.
        waitFor("photo") { (vm.state.value.payloadItems.singleOrNull() as? ImageInputPayloadItem)?.processedUri != null }
    }
}
