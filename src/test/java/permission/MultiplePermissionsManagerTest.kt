/*
 * Tests MultiplePermissionsManager.handlePermissionResults with a RECORD_AUDIO denial reported
 * twice against a themed host activity. The first call shows no dialog. The second shows one whose
 * positive button starts the system app-details settings for this package, and the grant callback
 * never runs.
 */
package permission

import android.Manifest
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.res2.R
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.touch

/**
 * The theme is set before super.onCreate, so the activity and the dialogs it shows use it.
 */
class PermissionHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
class MultiplePermissionsManagerTest {
    @After fun tearDown() = stopKoin()

    /** A first silent denial is only remembered; the second one offers the app's settings page. */
    @Test
    fun secondSilentDenialOpensAppSettings() {
        val activity = Robolectric.buildActivity(PermissionHostActivity::class.java).setup().get()
        // false marks the permission as denied, in the shape of a multiple-permissions result map.
        val denied = mapOf(Manifest.permission.RECORD_AUDIO to false)
        var granted = false

        MultiplePermissionsManager.handlePermissionResults(activity, denied, R.string.record_audio_permission_name, { granted = true })
        // Idling runs anything the manager posted to the main looper before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())

        MultiplePermissionsManager.handlePermissionResults(activity, denied, R.string.record_audio_permission_name, { granted = true })
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().requireViewById<MaterialButton>(R.id.positiveButton).touch()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The data URI names this app's package, so the settings page opens for it.
        assertEquals("package:${activity.packageName}", intent.data.toString())
        assertEquals(false, granted)
    }

    companion object {
        @BeforeClass @JvmStatic fun stopLeftKoin() = stopKoin()
    }
}
