package com.cyridex.feature_chat.presentation.image

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import billing.BillingManager
import androidx.navigation.fragment.NavHostFragment
import com.cyridex.chat.AppResources
import com.cyridex.chat.MainActivity
import com.cyridex.feature_chat.R
import com.cyridex.feature_html_webview.service.DownloadHTMLsService
import com.cyridex.lib_open_ai.client.OpenAiClient
import com.github.chrisbanes.photoview.PhotoView
import kotlinx.coroutines.flow.toList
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
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer
import testing.StandIn
import java.io.File

/** The device's media store: what the gallery receives, kept as files. */
class GalleryStore : ContentProvider() {
    val saved = mutableMapOf<String, File>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val name = values!!.getAsString("_display_name")
        saved[name] = File(context!!.cacheDir, "gallery_$name")
        return Uri.withAppendedPath(uri, name)
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(saved.getValue(uri.lastPathSegment!!), ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY)
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}

/** The full-screen image reached through the graph, showing the stand-in's generated image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailedImageScreenTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun View.tap(at: Long) {
        dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 50f, 50f, 0))
    }

    @Test
    fun generatedImageIsZoomedSavedSharedAndClosed() {
        StandIn.start()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        GlobalContext.get().get<BillingManager>()
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(DownloadHTMLsService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadHTMLsService::class.java), binder)
        val gallery = Robolectric.setupContentProvider(GalleryStore::class.java, "media")
        val url = runBlocking { GlobalContext.get().get<OpenAiClient>().generateImage("a red fox", "", null, null).toList() }.last().getUrl!!

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(AppResources.Ids.fragmentContainer) as NavHostFragment
        host.navController.navigate(R.id.openDetailedImage, bundleOf("imageUrl" to url))
        waitFor("screen") { host.navController.currentDestination?.id == R.id.detailedImageFragment }
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val photo = view.findViewById<PhotoView>(R.id.photo_view)!!
        waitFor("image") { photo.drawable != null }

        val now = SystemClock.uptimeMillis()
        photo.tap(now)
        photo.tap(now + 100)
        assertTrue(photo.scale > 1f)

        view.findViewById<View>(R.id.leading_action)!!.performClick()
        waitFor("saved") { gallery.saved.values.any { it.length() > 0 } }
        assertTrue(gallery.saved.keys.single().endsWith(".png"))

        view.findViewById<View>(R.id.trailing_action)!!.performClick()
        var shared: Intent? = null
        waitFor("share sheet") { shared = shared ?: shadowOf(app).nextStartedActivity; shared != null }
        @Suppress("DEPRECATION")
        val stream = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.cyridex.chat.provider", stream.authority)
        assertTrue(app.contentResolver.openInputStream(stream)!!.use { it.readBytes() }.isNotEmpty())

        view.findViewById<View>(R.id.header_icon)!!.performClick()
        waitFor("closed") { host.navController.currentDestination?.id != R.id.detailedImageFragment }
    }
}
