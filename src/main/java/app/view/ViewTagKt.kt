/*
 * Stores a DashboardItem in a view tag under a fixed id, and looks it up by walking from the view
 * through its parents. The view itself is checked first, the nearest tagged view wins, and the
 * result is null if none has the tag.
 */
package app.view

import android.view.View

@JvmName("get")
fun View.getSavedStateOwner(): DashboardItem? {
    return generateSequence(
        seed = this,
        nextFunction = ParentViewLookup.instance,
    )
        .mapNotNull(TagLookup.instance)
        .firstOrNull()
}

@JvmName("set")
fun View.setSavedStateOwner(owner: DashboardItem?) {
    setTag(UploadYoutubeViewModel.LoadingState.savedStateOwnerTagId, owner)
}
