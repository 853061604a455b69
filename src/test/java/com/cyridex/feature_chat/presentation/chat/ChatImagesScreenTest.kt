/*
 * GalleryStore acts as a content provider that records each inserted display name against a cache
 * file, so a save to the gallery can be checked by file length. ChatImagesScreenTest opens chats
 * through ChatScreen's start, open, type, waitFor and idle, and then drives image generation,
 * full-screen viewing, saving, sharing, image settings, attachments and the tools panel. setUp
 * publishes an empty remote config, registers PickedMedia under picked.media and clears
 * FileProvider's root cache. tearDown resets Glide and the Play store, clears the cache again,
 * stops Koin and stops the server. Each test depends on that per-test reset.
 */
package com.cyridex.feature_chat.presentation.chat

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.chat.images.PickedMedia
import com.cyridex.chat.R
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.BotMessageItem
import com.cyridex.feature_chat.presentation.chat.ChatItem.ChatMessageItem.UserMessageItem
import com.cyridex.feature_main_screen.presentation.MainScreenFragmentDirections
import com.cyridex.lib_image_settings.model.Size
import com.cyridex.lib_image_settings.model.Style
import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.ChatScreen
import testing.touch
import app.billing.domain.BuySubscriptionUseCase
import app.billing.domain.GetGoogleSubscriptionsUseCase
import billing.SubscriptionsResult
import com.android.billingclient.api.PlayStoreStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import java.io.File

/** The device's media store: what the gallery receives, kept as files. */
class GalleryStore : ContentProvider() {
    /**
     * Keyed by display name: a second insert with the same name replaces the entry with the same
     * cache path.
     */
    val saved = mutableMapOf<String, File>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Needs values carrying _display_name; null values throw here.
        val name = values!!.getAsString("_display_name")
        saved[name] = File(context!!.cacheDir, "gallery_$name")
        // The returned uri ends with the name, which openFile reads back through lastPathSegment.
        return Uri.withAppendedPath(uri, name)
    }
    /**
     * Ignores the requested mode and always opens the file for writing, creating it if needed; a
     * uri that was never inserted throws from getValue.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(saved.getValue(uri.lastPathSegment!!), ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY)
    /**
     * Update always reports one row changed, query finds nothing and delete removes nothing, which
     * covers the calls a save makes after its insert.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}

/** Images, image settings, attachments and the tools panel in a chat opened from the app's start, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatImagesScreenTest : ChatScreen() {
    /**
     * Read on every access, so it is always the application of the current test run.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /** FileProvider keeps the roots it read in a static cache, while each test's app has a data directory of its own. */
    private fun forgetFileRoots() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Before
    fun setUp() = start { FirebaseRemoteConfig.publish(emptyMap()); Robolectric.setupContentProvider(PickedMedia::class.java, "picked.media"); forgetFileRoots() }

    @After
    fun tearDown() {
        // Glide keeps a process-wide instance; tearing it down makes the next test's app build its
        // own.
        com.bumptech.glide.Glide.tearDown()
        PlayStoreStandIn.clear()
        // Cleared after the test as well, so no later test class finds roots tied to this test's
        // data directory.
        forgetFileRoots()
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    /**
     * The double-bang makes a missing view fail the test at the lookup, not later.
     */
    private fun view(id: Int) = chat.requireView().findViewById<View>(id)!!

    /** The generated image's row once its image has loaded. */
    private fun imageRow(): View {
        // idle() runs inside the check so the image request keeps progressing between polls; the
        // wait ends only when the last bot item with an image url has a row whose image view holds
        // a drawable.
        waitFor("image") {
            idle()
            val at = items.indexOfLast { it is BotMessageItem && it.botAnswer.visualization?.getUrl != null }
            at >= 0 && list.row(at).findViewById<ImageView>(R.id.visualization_image)!!.drawable != null
        }
        // Returns the row of the last bot item of any kind.
        return list.row(items.indexOfLast { it is BotMessageItem })
    }

    /**
     * A down and an up at (50, 50), 10 ms apart, make one tap; two taps 100 ms apart count as a
     * double tap, which zooms the PhotoView above scale 1.
     */
    private fun View.tap(at: Long) {
        dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 50f, 50f, 0))
    }

    @Test
    fun imagePromptShowsTheImageOpenedFullScreenSavedAndShared() {
        // MediaStore's authority is "media", so registering GalleryStore there receives the
        // screen's gallery insert and write.
        val gallery = Robolectric.setupContentProvider(GalleryStore::class.java, "media")
        // With sendOnRecognize set, the chat opens as an image chat, as the main screen's image
        // entry opens it.
        open(MainScreenFragmentDirections.actionImageUploadResult(sendOnRecognize = true))
        type("a red fox")
        imageRow().findViewById<View>(R.id.visualization_image)!!.touch()
        waitFor("full screen") { where == R.id.detailedImageFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val photo = screen.findViewById<PhotoView>(R.id.photo_view)!!
        waitFor("photo") { photo.drawable != null }
        val now = SystemClock.uptimeMillis()
        photo.tap(now)
        photo.tap(now + 100)
        assertTrue(photo.scale > 1f)

        screen.findViewById<View>(R.id.leading_action)!!.touch()
        // Passes once any saved file has bytes, meaning the image was written, not just inserted.
        waitFor("saved") { gallery.saved.values.any { it.length() > 0 } }
        screen.findViewById<View>(R.id.trailing_action)!!.touch()
        var shared: Intent? = null
        // nextStartedActivity consumes the intent it returns, so the first non-null one is kept
        // across polls instead of being read again as null.
        waitFor("share sheet") { shared = shared ?: shadowOf(ctx).nextStartedActivity; shared != null }
        @Suppress("DEPRECATION")
        val stream = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(ctx.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.isNotEmpty())
        screen.findViewById<View>(R.id.header_icon)!!.touch()
        waitFor("back in the chat") { where == R.id.chatFragment }
    }

    @Test
    fun sizeAndStylePickedInImageSettingsReachTheGeneration() {
        open(MainScreenFragmentDirections.actionImageUploadResult(sendOnRecognize = true))
        view(R.id.chat_input).findViewById<View>(R.id.imageSettingButton)!!.touch()
        waitFor("image settings") { where == R.id.imageSettingsBottomSheetDialogFragment }
        val sheet = host.childFragmentManager.fragments.last().requireView()
        // Rows are picked by enum ordinal, so this relies on each adapter listing Size and Style
        // in enum order; idle() after each tap lets the selection apply before the next one.
        sheet.findViewById<RecyclerView>(R.id.firstRecyclerView)!!.row(Size.ASPECT_RATIO_16_9.ordinal).findViewById<View>(R.id.indicator)!!.touch()
        idle()
        sheet.findViewById<RecyclerView>(R.id.secondRecyclerView)!!.row(Style.ANIME.ordinal).findViewById<View>(R.id.style_image)!!.touch()
        idle()
        sheet.findViewById<View>(R.id.button)!!.touch()
        waitFor("chat") { where == R.id.chatFragment }
        type("a red fox")
        imageRow()
        // requests pairs a path with its body; the last image-generation body must carry the
        // prompt, the 16:9 ratio and the anime style.
        val request = StandInServer.requests.last { it.first == "/v1/images/generations" }.second
        assertTrue(request, request.contains("\"prompt\":\"a red fox\"") && request.contains("16:9") && request.contains("anime"))
        // Opening the settings sheet also records that its first-use hint was shown.
        assertTrue(GlobalContext.get().get<KeyValueStorage>().getBoolean(StorageKey.IMAGE_SETTINGS_FIRST_USAGE_SHOWN))
    }

    @Test
    fun aClearedImageChatStaysAnImageChatWhoseSettingsApply() {
        open(MainScreenFragmentDirections.actionImageUploadResult(sendOnRecognize = true))
        type("a red fox")
        imageRow()
        // Fires the toolbar's reset action directly, then confirms through the dialog's positive
        // button.
        chat.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_reset_chat, 0)
        waitFor("clear dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton)!!.touch()
        waitFor("cleared") { answers.isEmpty() }
        view(R.id.chat_input).findViewById<View>(R.id.imageSettingButton)!!.touch()
        waitFor("image settings") { where == R.id.imageSettingsBottomSheetDialogFragment }
        host.childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.button)!!.touch()
        // An ImageSettingsItem after applying settings shows the cleared chat is still an image
        // chat.
        waitFor("settings item") { where == R.id.chatFragment && items.any { it is ChatItem.ImageSettingsItem } }
    }

    /**
     * The file is written under filesDir, and the returned uri names it under the picked.media
     * authority registered in setUp.
     */
    private fun picked(name: String, write: (File) -> Unit): Uri {
        File(ctx.filesDir, name).also(write)
        return Uri.parse("content://picked.media/$name")
    }

    /** Opens the tools panel and taps the tool titled [title]. */
    private fun tapTool(title: Int) {
        // Opens the panel only when it is hidden, so a call made while it is already showing
        // leaves it as it is.
        if (!view(R.id.tools_recycler).isShown) view(R.id.chat_input).findViewById<View>(R.id.addButton)!!.touch()
        waitFor("tools") { view(R.id.tools_recycler).isShown && (view(R.id.tools_recycler) as RecyclerView).adapter!!.itemCount > 0 }
        val tools = view(R.id.tools_recycler) as RecyclerView
        // Finds the tool whose button text equals the string resource; first() throws if no tool
        // has that title.
        val at = (0 until tools.adapter!!.itemCount).first { tools.row(it).findViewById<android.widget.Button>(R.id.chat_tool_button)!!.text == ctx.getString(title) }
        tools.row(at).findViewById<View>(R.id.chat_tool_button)!!.touch()
        idle()
    }

    /** Adds files through the tools panel: the picker returns [uris]. */
    private fun attach(vararg uris: Uri) {
        tapTool(R.string.tool_add_file)
        // Consumes the picker request the tool started; the result below is delivered against this
        // same intent.
        val request = shadowOf(activity).nextStartedActivityForResult!!
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The first uri starts the ClipData and the rest are added as items, so at least one uri
        // is required; with none, uris[0] throws.
        val result = Intent().apply { clipData = ClipData.newRawUri(null, uris[0]).also { c -> uris.drop(1).forEach { c.addItem(ClipData.Item(it)) } } }
        // Delivers RESULT_OK with the clip data, as a multi-select picker would return it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
    }

    /**
     * The number of attachments still waiting in the input, before any message is sent.
     */
    private val attached get() = (view(R.id.input_payload_recycler) as RecyclerView).adapter!!.itemCount

    @Test
    fun aTextFileAndAPhotoGoWithTheMessageAndShowUnderIt() {
        open()
        val photo = picked("cat.png") { f -> f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        attach(picked("notes.txt") { it.writeText("three little words") }, photo)
        // Waits for both files to be attached and for none to remain flagged textless before
        // sending.
        waitFor("attached") { attached == 2 && chat.viewModel.state.value.payloadItems.none { it.textless } }
        type("what is this")
        waitFor("answer") { items.filterIsInstance<BotMessageItem>().lastOrNull()?.botAnswer?.finished == true }
        // The first chat request whose body holds the typed text carries the file's words as well.
        val request = StandInServer.requests.first { it.first.contains("chat") && it.second.contains("what is this") }.second
        assertTrue(request, request.contains("three little words"))
        // The photo goes as its uploaded copy's link, not the local file.
        assertTrue(request, request.contains("/v1/images/files/") && !request.contains("file:"))
        val row = list.row(items.indexOfLast { it is UserMessageItem })
        // Under the sent message, the photo shows in payload_list and the text file in
        // file_payload_list, and the input's attachments are emptied.
        assertEquals(1, row.findViewById<RecyclerView>(R.id.payload_list)!!.adapter!!.itemCount)
        assertEquals(1, row.findViewById<RecyclerView>(R.id.file_payload_list)!!.adapter!!.itemCount)
        assertEquals(0, attached)
    }

    @Test
    fun theSameFileTwiceIsRefused() {
        open()
        val file = picked("notes.txt") { it.writeText("some text") }
        attach(file)
        waitFor("attached") { attached == 1 }
        attach(file)
        // Attaching the same uri again brings up the duplicate-files toast and leaves the count at
        // 1.
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == ctx.getString(R.string.error_duplicate_files) }
        assertEquals(1, attached)
        (view(R.id.input_payload_recycler) as RecyclerView).row(0).findViewById<View>(R.id.payload_button)!!.touch()
        waitFor("removed") { attached == 0 }
    }

    @Test
    fun theCameraWritesThePhotoThroughTheAppsFileProvider() {
        // The camera is for subscribers: the user buys a year (the Play Store stand-in takes this payment).
        PlayStoreStandIn.payNextPurchase()
        // The purchase runs on IO while the test thread idles the main looper; products are
        // fetched again every 20 ms until the call returns Success.
        val bought = GlobalScope.async(Dispatchers.IO) {
            var products = koin.get<GetGoogleSubscriptionsUseCase>()()
            while (products !is SubscriptionsResult.Success) products = koin.get<GetGoogleSubscriptionsUseCase>()().also { delay(20) }
            koin.get<BuySubscriptionUseCase>().purchaseSubscription(activity, products.subscriptions.first())
        }
        while (!bought.isCompleted) idle()
        open()
        tapTool(R.string.tool_camera)
        waitFor("camera") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        @Suppress("DEPRECATION")
        val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Pairing the action with the scheme checks both in one assertion: a capture request whose
        // output is a content uri, not a file path.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE to "content", request.intent.action to output.scheme)
        // Writes a 40×30 JPEG to the output uri, standing for the camera app, before the result is
        // delivered.
        ctx.contentResolver.openOutputStream(output)!!.use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // An empty result intent is enough, because the photo is already at EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        waitFor("photo attached") { attached == 1 && chat.viewModel.state.value.payloadItems.none { it.textless } }
    }

    @Test
    fun theToolsPanelOpensEachTool() {
        open()
        tapTool(R.string.tool_add_file)
        // The file picker asks for any type.
        assertEquals("*/*", shadowOf(activity).nextStartedActivityForResult!!.intent.type)
        tapTool(R.string.tool_recognize)
        waitFor("camera for recognition") { where == R.id.takePhotoFragment }
        // This test holds no subscription, so each pro tool opens the paywall; popping back to the
        // chat first gives each tool a fresh tap from the chat screen.
        for (pro in listOf(R.string.tool_add_photo, R.string.tool_camera)) {
            host.navController.popBackStack(R.id.chatFragment, false)
            waitFor("chat") { where == R.id.chatFragment && items.isNotEmpty() }
            tapTool(pro)
            waitFor("paywall") { where == R.id.htmlWebViewFragment }
        }
    }
}
