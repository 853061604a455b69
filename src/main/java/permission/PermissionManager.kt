package permission

import ui.alert.ChatAlertDialogBuilder
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.R

/**
 * Process-wide singleton that mirrors MultiplePermissionsManager for a single permission. It keeps
 * its own separate history set.
 */
internal data object PermissionManager {

  /**
   * Declared var but never reassigned. Entries are only ever added and are kept for the life of
   * the process.
   */
  private var requestedPermissions = mutableSetOf<String>()

  /**
   * Handles permission requests by checking if a permission is already granted, needs a rationale
   * explanation, or has been denied before and should lead to the app settings. Invokes the
   * respective callback based on the result of the permission check.
   *
   * @param activity The current activity from which the permission is requested.
   * @param isPermissionGranted Boolean indicating if the permission is already granted.
   * @param permission The specific permission to check and request.
   * @param permissionNameResId The resource ID representing the human-readable name of the
   *                            permission (e.g., "notification", "storage").
   * @param onPermissionGranted Callback to invoke if the permission is already granted.
   * @param onPermissionNotGranted Callback to invoke if the permission is not granted and rationale
   *                               needs to be shown.
   */
  internal fun requestPermission(
    activity: Activity,
    isPermissionGranted: Boolean,
    permission: String,
    @StringRes permissionNameResId: Int,
    onPermissionGranted: () -> Unit,
    onPermissionNotGranted: (() -> Unit)? = null
  ) {
    // The caller decides the granted state. This function does not query the system.
    if (isPermissionGranted) { // Check if permission is granted.
      onPermissionGranted.invoke() // If granted, invoke success callback.
    } else { // Check if rationale should be shown.
      // Reached on a first denial or after "Don't ask again". The history set is what separates
      // the two.
      if (shouldShowRationale(activity, permission).not()) { // If no rationale needed.
        // The first time this path is reached, the permission is only recorded and nothing is
        // shown. The settings dialog appears from the second time on.
        if (permission in requestedPermissions) { // Check if permission was requested before and denied twice.
          showSettingsDialog(activity, permissionNameResId) // Show settings dialog if denied before and was declined twice.
        } else { // If it hasn't been denied twice yet.
          requestedPermissions.add(permission) // Add to requestedPermissions to track.
        }
      } else {
        // Only the caller's callback runs here. No dialog is shown by this object, and nothing is
        // requested again.
        onPermissionNotGranted?.invoke() // Only invoke if explicitly set
      } // Even if onPermissionNotGranted is null, nothing happens
    }
  }

  /**
   * Checks the permission status for the specified permission and requests it if necessary. If the
   * user has previously denied the permission without choosing "Don't ask again," the function
   * displays a rationale dialog explaining the need for the permission.
   *
   * @param activity The current activity from which the permission is requested.
   * @param permission The specific permission to check.
   * @param permissionNameResId The resource ID representing the human-readable name of the
   *                            permission (e.g., "notification", "storage").
   * @param requestPermissionLauncher ActivityResultLauncher for requesting a single permission.
   * @param onPermissionGranted Callback to invoke if permission is granted.
   */
  internal fun checkAndRequestPermission(
    activity: Activity,
    permission: String,
    @StringRes permissionNameResId: Int,
    requestPermissionLauncher: ActivityResultLauncher<String>,
    onPermissionGranted: () -> Unit
  ) {
    // The order matters. Granted is checked before rationale, so the launcher never runs for a
    // permission that is already held.
    when {
      ContextCompat.checkSelfPermission(
        activity,
        permission
      ) == PackageManager.PERMISSION_GRANTED -> {
        // Permission is already granted, invoke the callback immediately.
        onPermissionGranted()
      }
      // Here the request waits for the user to tap OK in the dialog. Cancel ends the flow
      // silently.
      shouldShowRationale(activity, permission) -> {
        showRationaleDialog(activity, permission, permissionNameResId, requestPermissionLauncher)
      }
      else -> {
        // Request the permission directly without rationale.
        requestPermissionLauncher.launch(permission)
      }
    }
  }

  /**
   * False both before the first request and after a permanent denial.
   */
  private fun shouldShowRationale(activity: Activity, permission: String): Boolean =
    activity.shouldShowRequestPermissionRationale(permission)

  /**
   * Shows a rationale dialog to explain why the specified permission is needed. If the user
   * agrees, the function re-requests the permission.
   *
   * @param context The context to show the dialog.
   * @param permission The permission that needs to be requested.
   * @param permissionNameResId The resource ID for the human-readable permission name (e.g.,
   *                            "notification", "storage").
   * @param requestPermissionLauncher ActivityResultLauncher for re-requesting the permission.
   */
  private fun showRationaleDialog(
    context: Context,
    permission: String,
    @StringRes permissionNameResId: Int,
    requestPermissionLauncher: ActivityResultLauncher<String>
  ) {
    // Uses the same resource strings as the multi-permission dialog, so any change to the format
    // arguments affects both.
    val permissionName = context.getString(permissionNameResId)
    val message = context.getString(R.string.permission_rationale, permissionName)

    // Cancel neither reports back nor records anything. The next call goes through the rationale
    // check again.
    ChatAlertDialogBuilder(context)
      .setTitleResource(R.string.permission_required)
      .setMessage(message)
      .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _ ->
        dialog.cancel()
      }
      .setPositiveButton(R.string.ok) { _: DialogInterface, _ ->
        requestPermissionLauncher.launch(permission)
      }
      .create()
      .show()
  }

  /**
   * Displays a dialog to guide the user to app settings, where they can
   * manually enable the permission.
   * @param context The context to show the dialog.
   */
  private fun showSettingsDialog(
    context: Context,
    @StringRes permissionNameResId: Int
  ) {
    // Uses the permission_denied format with the human-readable name as its single argument.
    val permissionName = context.getString(permissionNameResId)
    val message = context.getString(R.string.permission_denied, permissionName)

    ChatAlertDialogBuilder(context)
      .setTitleResource(R.string.permission_required)
      .setMessage(message)
      .setPositiveButton(R.string.settings) { dialog: DialogInterface, _ ->
        dialog.dismiss()
        // Intent to open the app's settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
          // Points the settings screen at this app's own package.
          data = Uri.fromParts("package", context.packageName, null)
        }
        // Started from the calling Activity's context, with no extra intent flags.
        context.startActivity(intent)
      }
      .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _ ->
        dialog.dismiss() // Dismiss the dialog if the user cancels.
      }
      .create()
      .show()
  }
}
