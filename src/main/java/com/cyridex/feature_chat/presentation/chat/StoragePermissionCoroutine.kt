/*
 * Runs a storage permission check for a chat fragment, using the fragment's activity and launcher,
 * and defers sharing to the permission manager's result callback, which calls the view model's
 * shareFile.
 */
package com.cyridex.feature_chat.presentation.chat

import android.Manifest
import permission.MultiplePermissionsManager
import res.AppResources
import java.io.File

// Запрашивает разрешения на хранилище и после получения делится файлом
fun storagePermissionCoroutine(
    fragment: ChatFragment,
    file: File
) {
    // requireActivity throws if the fragment is not attached, so call this only while it is
    // attached.
    MultiplePermissionsManager.checkAndRequestPermissions(
        activity = fragment.requireActivity(),
        permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        ),
        requestCode = AppResources.Ids.storagePermission,
        launcher = fragment.multiPermissionLauncher,
        onResult = {
            fragment.viewModel.shareFile(file)
        }
    )
}
