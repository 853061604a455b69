package com.cyridex.feature_image_settings_dialog

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import billing.BillingManager
import com.cyridex.chat.AppResources
import com.cyridex.chat.MainActivity
import com.cyridex.feature_chat.R
import com.cyridex.feature_html_webview.service.DownloadHTMLsService
import com.cyridex.feature_image_settings_dialog.presentation.ImageSettingsBottomSheetDialogFragmentArgs
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_image_settings.model.Size
import com.cyridex.lib_image_settings.model.Style
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import testing.StandIn

/** The image settings sheet reached through the graph: a picked size and style come back as its result. */
@RunWith(RobolectricTestRunner::class)
class ImageSettingsScreenTest {
    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pickedSizeAndStyleReturnToTheChat() {
        StandIn.start()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        GlobalContext.get().get<BillingManager>()
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(DownloadHTMLsService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, DownloadHTMLsService::class.java), binder)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(AppResources.Ids.fragmentContainer) as NavHostFragment
        var result: ImageSettings? = null
        host.childFragmentManager.setFragmentResultListener("IMAGE_SETTINGS_REQUEST_KEY", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            result = bundle.getParcelable("IMAGE_SETTINGS_REQUEST_KEY")
        }
        // The splash screen routes on first; the sheet opens over where it lands.
        val end = System.currentTimeMillis() + 10_000
        while (host.navController.currentDestination?.id == R.id.splashFragment && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        host.navController.navigate(R.id.openImageSettings, ImageSettingsBottomSheetDialogFragmentArgs(ImageSettings()).toBundle())
        idle()
        assertEquals(R.id.imageSettingsBottomSheetDialogFragment, host.navController.currentDestination?.id)
        val view = host.childFragmentManager.fragments.last().requireView()
        fun RecyclerView.cell(position: Int): View {
            measure(0, 0); layout(0, 0, 4000, 400)
            return findViewHolderForAdapterPosition(position)!!.itemView
        }
        val sizes = view.findViewById<RecyclerView>(R.id.firstRecyclerView)!!
        assertEquals(4, sizes.adapter!!.itemCount)
        sizes.cell(Size.ASPECT_RATIO_16_9.ordinal).findViewById<View>(R.id.indicator)!!.performClick()
        idle()
        val styles = view.findViewById<RecyclerView>(R.id.secondRecyclerView)!!
        assertEquals(15, styles.adapter!!.itemCount)
        styles.cell(Style.ANIME.ordinal).findViewById<View>(R.id.style_image)!!.performClick()
        idle()
        view.findViewById<View>(R.id.button)!!.performClick()
        idle()
        assertEquals(ImageSettings(Size.ASPECT_RATIO_16_9, Style.ANIME), result)
        assertEquals(false, host.navController.currentDestination?.id == R.id.imageSettingsBottomSheetDialogFragment)
    }
}
