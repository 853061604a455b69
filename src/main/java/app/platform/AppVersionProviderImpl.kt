/*
 * Reads this app's version name from the package manager, picking the getPackageInfo overload that
 * the running Android release supports.
 */
package app.platform

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

internal class AppVersionProviderImpl(
    private val contextProvider: ContextProvider
) : AppVersionProvider {

    override fun getAppVersion(): String {
        with(contextProvider) {
            val manager = context.packageManager
            val packageInfo = manager.getPackageInfo(context.packageName)
            // Throws NullPointerException if the package declares no version name.
            return packageInfo.versionName!!
        }
    }

    private fun PackageManager.getPackageInfo(
        packageName: String,
        flags: Int = 0
    ): PackageInfo =
        when {
            // From API 33 (TIRAMISU) the flags go through PackageInfoFlags; older releases take
            // the plain int.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
            else -> getPackageInfo(packageName, flags)
        }
}
