/*
 * Controls a window's system bars. It hides or shows them through WindowInsetsControllerCompat,
 * and it switches status bar translucency together with the light status bar flag in the decor
 * view's systemUiVisibility.
 */
package app.ui

import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

private fun toggleLightStatusBar(window: Window) {
    // xor flips the light flag, so calling this twice restores the previous appearance.
    window.decorView.systemUiVisibility =
        window.decorView.systemUiVisibility xor SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

fun Window.setSystemBarsBehavior(behavior: Int = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE) {
    WindowCompat.getInsetsController(this, decorView).apply {
        // This hides the bars as well as setting how they come back. The default lets a swipe show
        // them for a short time.
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = behavior
    }
}

private fun setLightStatusBar(window: Window) {
    window.decorView.systemUiVisibility =
        window.decorView.systemUiVisibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

fun Window.setTranslucentStatusBar(translucentStatusBar: Boolean) {
    if (translucentStatusBar) {
        // Adds the translucent flag, then flips the light status bar flag from whatever state it
        // is in.
        this.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        toggleLightStatusBar(this)
    } else {
        // Clears translucency and forces the light flag on, which makes the status bar icons dark.
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setLightStatusBar(this)
    }
}

fun Window.showSystemBars() {
    WindowCompat.getInsetsController(this, decorView)
        .show(WindowInsetsCompat.Type.systemBars())
}

fun Window.hideSystemBars() {
    WindowCompat.getInsetsController(this, decorView)
        .hide(WindowInsetsCompat.Type.systemBars())
}
