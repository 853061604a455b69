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
 * Process-wide singleton, so the denial history in requestedPermissions lasts as long as the
 * process and is shared by every activity and every permission group that calls it.
 */
internal data object MultiplePermissionsManager {

  /**
   * Permissions that were denied once while no rationale was due. It is only ever added to and
   * never cleared, not even once a permission is granted.
   */
  private val requestedPermissions = mutableSetOf<String>()

  /**
   * Manages the result of a permission request and handles user prompts for permission rationale.
   *
   * This function is responsible for:
   * - Determining which of the requested permissions were denied.
   * - Invoking a callback when a rationale should be shown for any of the denied permissions.
   * - Directing the user to app settings if they selected "Don’t ask again" or have denied the
   *   permission multiple times without an explanation.
   *
   * @param activity The current activity from which the permissions have been requested.
   * @param permissionsMap A map of permissions to their granted status.
   * @param permissionNameResId The resource ID representing the human-readable name of the
   *                            permissions (e.g., "notification", "storage").
   * @param onAllPermissionsGranted Callback invoked when all permissions are granted.
   * @param onPermissionsDeniedWithRationale Optional callback invoked when rationale should be
   *                                         shown for the denied permissions.
   */
  internal fun handlePermissionResults(
    activity: Activity,
    permissionsMap: Map<String, Boolean>,
    @StringRes permissionNameResId: Int,
    onAllPermissionsGranted: () -> Unit,
    onPermissionsDeniedWithRationale: (() -> Unit)? = null
  ) {
    // Holds only the entries whose value is false. An empty map therefore counts as all granted
    // and goes to onAllPermissionsGranted.
    val deniedPermissions = permissionsMap.filterValues { granted -> !granted }

    if (deniedPermissions.isEmpty()) {
      // All permissions are granted.
      onAllPermissionsGranted()
    } else {
      val permissionsToShowRationale = mutableListOf<String>()

      // Determine which denied permissions should show rationale.
      deniedPermissions.keys.forEach { permission ->
        if (shouldShowRationale(activity, permission)) {
          // Checked per permission, so one denied permission that still allows a rationale takes
          // the whole group down the rationale branch.
          permissionsToShowRationale.add(permission)
        }
      }

      // No rationale is due here. That is either a first denial or a "Don't ask again" state, and
      // the recorded history is the only thing that tells them apart.
      if (permissionsToShowRationale.isEmpty()) {
        // If no permissions should show rationale, check if the user has denied them twice.
        val deniedTwiceWithoutConsent = requestedPermissions.any { permission ->
          permission in deniedPermissions
        }

        // True if any currently denied permission was recorded before, even when the others in
        // this result are new. On this path the new ones are not added to the set.
        if (deniedTwiceWithoutConsent) {
          // Show settings dialog if permissions are denied twice without rationale.
          showSettingsDialog(activity, permissionNameResId)
        } else {
          // Update the list of requested permissions to mark them as denied once.
          requestedPermissions += deniedPermissions.keys
        }
      } else {
        // Show rationale when applicable.
        onPermissionsDeniedWithRationale?.invoke()
      }
    }
  }

  /**
   * Checks the current status of the specified permissions and, if not yet granted, either requests
   * them or shows a rationale dialog if needed.
   *
   * This function performs an initial permission check. If any of the specified permissions have
   * not been granted, it prompts the user for the necessary permissions, either directly or after
   * showing a rationale dialog if the user has previously denied the permission without selecting
   * "Don't ask again."
   *
   * @param activity The current activity from which the permissions are requested.
   * @param permissions Array of permissions to check and request if not granted.
   * @param permissionNameResId Resource ID for the human-readable name of the permissions.
   * @param requestPermissionsLauncher ActivityResultLauncher for requesting permissions.
   * @param onAllPermissionsGranted Callback invoked if all permissions are granted.
   */
  internal fun checkAndRequestPermissions(
    activity: Activity,
    permissions: Array<String>,
    @StringRes permissionNameResId: Int,
    requestPermissionsLauncher: ActivityResultLauncher<Array<String>>,
    onAllPermissionsGranted: () -> Unit
  ) {
    // Keeps the caller's order, and only these ungranted permissions are ever launched.
    // Permissions that are already granted are not requested again.
    val permissionsNotGranted = permissions.filter { permission ->
      ContextCompat.checkSelfPermission(
        activity,
        permission
      ) != PackageManager.PERMISSION_GRANTED
    }

    // An empty permissions array also lands here and counts as all granted.
    if (permissionsNotGranted.isEmpty()) {
      // All permissions are already granted.
      onAllPermissionsGranted()
    } else {
      // This can be a subset of permissionsNotGranted. The rationale dialog still re-requests all
      // ungranted permissions, so none are left out of that request.
      val permissionsToShowRationale = permissionsNotGranted.filter { permission ->
        shouldShowRationale(activity, permission)
      }

      // When any rationale is due, the request is deferred until the user taps OK. Cancel then
      // ends the flow with no callback.
      if (permissionsToShowRationale.isNotEmpty()) {
        // Show rationale if required for any denied permission that allows it.
        showRationaleDialog(
          context = activity,
          permissions = permissionsNotGranted.toTypedArray(),
          permissionNameResId = permissionNameResId,
          requestPermissionsLauncher = requestPermissionsLauncher
        )
      } else {
        // Request permissions that don't require rationale directly.
        requestPermissionsLauncher.launch(permissionsNotGranted.toTypedArray())
      }
    }
  }

  /**
   * The platform returns false both before the first request and after a "Don't ask again" denial,
   * so a false result alone does not tell those two apart.
   */
  private fun shouldShowRationale(activity: Activity, permission: String): Boolean =
    activity.shouldShowRequestPermissionRationale(permission)

  /**
   * Shows a rationale dialog explaining why the specified permissions are needed. If the user
   * agrees, the function re-requests the permissions.
   *
   * This function informs the user about the permission needs via a dialog and, upon the user's
   * agreement, launches the permission request again.
   *
   * @param context The context for showing the dialog.
   * @param permissions Array of permissions that require the rationale dialog.
   * @param permissionNameResId Resource ID for the human-readable name of the permissions.
   * @param requestPermissionsLauncher ActivityResultLauncher for requesting permissions after
   *                                   user agreement.
   */
  private fun showRationaleDialog(
    context: Context,
    permissions: Array<String>,
    @StringRes permissionNameResId: Int,
    requestPermissionsLauncher: ActivityResultLauncher<Array<String>>
  ) {
    // The name is resolved first so it can be formatted into the rationale string, which takes it
    // as an argument.
    val permissionName = context.getString(permissionNameResId)
    val message = context.getString(R.string.permission_rationale, permissionName)

    // Positive launches the request again. Negative only cancels, and no caller callback is
    // invoked on that path.
    ChatAlertDialogBuilder(context)
      .setTitleResource(R.string.permission_required)
      .setMessage(message)
      .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _ ->
        dialog.cancel() // Cancels the dialog when "Cancel" is clicked.
      }
      .setPositiveButton(R.string.ok) { _: DialogInterface, _: Int ->
        // Re-request the permissions after user agrees.
        requestPermissionsLauncher.launch(permissions)
      }
      .create()
      .show()
  }

  /**
   * Displays a dialog to guide the user to the app’s settings screen.
   * This function is triggered when the user has denied the permissions twice without
   * being prompted with an explanation or has selected "Don’t ask again."
   *
   * @param context The context in which to show the dialog.
   */
  private fun showSettingsDialog(
    context: Context,
    @StringRes permissionNameResId: Int
  ) {
    val permissionName = context.getString(permissionNameResId)
    val message = context.getString(R.string.permission_denied, permissionName)

    ChatAlertDialogBuilder(context)
      .setTitleResource(R.string.permission_required)
      .setMessage(message)
      .setPositiveButton(R.string.settings) { dialog: DialogInterface, _ ->
        dialog.dismiss() // Dismiss dialog when "Settings" is clicked.
        // Intent to open the app's settings.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" scheme with this app's package name targets this app's own details screen,
        // not the generic settings list.
        intent.data = Uri.fromParts("package", context.packageName, null)
        // Started from the given context. Here that is always the calling Activity, so no new-task
        // flag is added.
        context.startActivity(intent)
      }
      .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _ ->
        dialog.dismiss() // Dismiss the dialog when "Cancel" is clicked.
      }
      .create()
      .show()
  }
}
