package utils

import android.content.res.Resources
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.ui.navigateSafe

/** Navigates with [navDirections], logging instead of crashing when the current screen lacks the action. */
fun navigateSafeWithDirections(navController: NavController, navDirections: NavDirections) =
    navController.navigateSafe(navDirections)

/** Density-independent pixels to pixels on this device. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
