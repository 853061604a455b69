/*
 * Hidden deprecated alias for getSavedStateOwner; Kotlin sources cannot call it and are pointed to
 * the savedstate replacement.
 */
package app.view

import android.view.View

@Deprecated(
    message    = "Replaced by View.findViewTreeSavedStateRegistryOwner() from savedstate module",
    replaceWith = ReplaceWith("findViewTreeSavedStateRegistryOwner()", "androidx.savedstate.findViewTreeSavedStateRegistryOwner"),
    level      = DeprecationLevel.HIDDEN
)
fun View.findSavedStateOwner(): DashboardItem? = getSavedStateOwner()
