/*
 * Supplies the installed app's version name as a plain string.
 */
package app.platform

/** The installed app's version name. */
interface AppVersionProvider {
    fun getAppVersion(): String
}
