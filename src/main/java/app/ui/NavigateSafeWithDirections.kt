package app.ui

import androidx.navigation.NavController
import app.ui2.ArgsProvider

/** Navigates by the provider's action id with its arguments; an action unknown here is logged and ignored. */
fun NavController.navigateSafeWithDirections(directions: ArgsProvider) =
    navigateSafe(directions.getRequestCode(), directions.getArgs())
