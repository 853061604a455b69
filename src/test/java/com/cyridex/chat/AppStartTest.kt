/*
 * Launches the app as a real start does: StandIn.start(), then MainActivity driven through its
 * full lifecycle by setup(), then an idle main looper so pending navigation runs. The test finds
 * the NavHostFragment and prints the screen reached. It draws the decor view into a bitmap (NATIVE
 * graphics mode produces real pixels) and saves it as a PNG. Finally it asserts that the
 * navigation graph stopped on the splash screen.
 */
package com.cyridex.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import stubs.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.StandIn
import java.io.File

/**
 * The app's start, as the README's start command runs it: the Application's Koin graph, the
 * launcher activity and its navigation graph, with the stand-in server on this machine. Prints the
 * screen it reached and writes a screenshot of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun startShowsTheSplashScreen() {
        StandIn.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.findFragmentById(AppResources.Ids.fragmentContainer) as NavHostFragment
        // primaryNavigationFragment can be null, so the first child fragment is used instead;
        // first() throws if the host has none.
        val screen = host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.first()
        println("Reached screen: ${screen.javaClass.simpleName}")

        val root = activity.window.decorView
        // createBitmap throws on a zero width or height, so this relies on setup() and the idle
        // having laid out the window.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and opening the stream fails if target
        // does not exist there.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
    }
}
