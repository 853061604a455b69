/*
 * A fun interface, so a lambda can implement it. The Boolean passed to onResult is the user's
 * answer.
 */
package consentapi

/** Shows the consent dialog and reports the user's answer. */
fun interface ConsentDialogManager {
    fun showConsentDialog(onResult: (Boolean) -> Unit)
}
