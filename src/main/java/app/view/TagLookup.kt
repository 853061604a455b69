/*
 * Reads the saved-state owner tag, giving null if the tag is absent or not a DashboardItem.
 */
package app.view

import android.view.View

internal object TagLookup {
    val instance: (View) -> DashboardItem? =
        { view -> view.getTag(UploadYoutubeViewModel.LoadingState.savedStateOwnerTagId) as? DashboardItem }
}
