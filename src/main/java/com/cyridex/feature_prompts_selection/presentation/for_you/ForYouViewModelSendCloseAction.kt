package com.cyridex.feature_prompts_selection.presentation.for_you

import storage.StorageKey

/** Marks the sheet as shown and dispatches a close action to the UI. */
private suspend fun ForYouViewModel.sendCloseActionSuspend() {
    // Stored before closing so the flag is set even if the UI is gone when the action arrives.
    forYouStorage.put(StorageKey.FOR_YOU_BOTTOM_SHEET_SHOWN, true)
    sendAction(ForYouAction.Close)
}
