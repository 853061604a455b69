/*
 * Drives the sign-in screen through the real UI under Robolectric. Each test starts the app with
 * FromAppStart, taps from settings into the auth screen and then acts on its views, while waitFor
 * pumps the main looper until a condition holds. E-mail sign-in requests a code from
 * StandInServer, reads that code from the server's mailbox and types it into the verification
 * sheet. Provider sign-in seeds a device account and checks the request the server received.
 * Results are checked through navigation, a fragment result and the KeyValueStorage taken from
 * Koin.
 */
package settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.res2.R
import com.cyridex.chat.MainActivity
import auth.domain.GetAccessTokenViaEmailUseCase
import auth.domain.SignUpUseCase
import com.cyridex.feature_auth.presentation.verification.VerificationCodeBottomSheet
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import testing.StandIn
import testing.touch

/** Sign-in from the app's start (settings → profile), against the stand-in web API. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {
    /**
     * A getter rather than a stored value, so each access asks the Koin context that is running
     * now, and a test reads the storage of its own app start.
     */
    private val storage get() = getKoin().get<KeyValueStorage>()
    /**
     * The same address goes into the input in requestCode and is the key for the server's mailbox,
     * so those two uses must stay in step.
     */
    private val email = "ann@example.com"

    @After
    fun tearDown() { stopKoin(); StandInServer.stop() }

    companion object {
        /**
         * Stops any Koin context left running by an earlier test class, so the first FromAppStart
         * in this class can start its own. tearDown does the same after each test.
         */
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    /**
     * Runs every task queued on the paused main looper, so posted UI work and navigation take
     * effect before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(check: () -> Boolean) {
        // Tries the check up to 150 times, idling the looper and then sleeping 20 ms after each
        // failed try, which is about 3 s in all. When time runs out it returns silently, so
        // callers follow it with an assertion or a lookup that fails.
        repeat(150) { if (check()) return; idle(); Thread.sleep(20) }
    }

    /** Settings, then its profile action: the auth screen. */
    private lateinit var app: FromAppStart

    /** The app's start, its settings, then the profile's [entry]: its sign-in button, or its e-mail row once signed in. */
    private fun openAuth(entry: Int = R.id.syncSubscriptionButton): MainActivity {
        app = FromAppStart()
        app.openSettings()
        val tapped = app.screen.requireView().findViewById<View>(entry)!!
        // The row can exist before it is shown. Waiting until it is shown means the tap lands on a
        // visible view.
        waitFor { tapped.isShown }
        tapped.touch()
        // screen is the nav host's primary fragment, which can exist before its view is created,
        // so the wait also needs a non-null view before callers use it.
        waitFor { app.host.navController.currentDestination?.id == R.id.authFragment && app.screen.view != null }
        return app.activity
    }

    private fun navHost(activity: MainActivity) = app.host

    /** Requests a code for [email] on the screen; returns the sheet's view. */
    private fun requestCode(activity: MainActivity): View {
        activity.requireViewById<TextView>(R.id.inputEditText).text = email
        activity.requireViewById<View>(R.id.secondaryButton).touch()
        val host = navHost(activity)
        // The sheet is a child of the nav host. The wait needs its view as well, because
        // requireView on the next line throws while the view is null.
        waitFor { host.childFragmentManager.fragments.any { it is VerificationCodeBottomSheet && it.view != null } }
        return (host.childFragmentManager.fragments.first { it is VerificationCodeBottomSheet } as DialogFragment).requireView()
    }

    private fun enterCode(sheet: View, code: String) {
        // Calls the code view's onCodeChanged callback directly with the code and true, then idles
        // so the sheet takes the code before its action button is tapped. The `!!` fails the test
        // if no callback is set.
        sheet.requireViewById<com.cyridex.feature_auth.presentation.view.VerificationCodeView>(R.id.codeInput).onCodeChanged!!(code, true)
        idle()
        sheet.requireViewById<View>(R.id.actionButton).touch()
    }

    @Test
    fun emailCodeFromTheMailboxSignsIn() {
        val activity = openAuth()
        var posted: String? = null
        // The result is read under the same key it is posted with, and the listener is tied to the
        // activity's lifecycle.
        navHost(activity).childFragmentManager.setFragmentResultListener("PROFILE_EMAIL_REQUEST_KEY", activity) { _, b ->
            posted = b.getString("PROFILE_EMAIL_REQUEST_KEY")
        }
        // getValue throws if the mailbox has no entry for the address, so the test also fails here
        // when the code request never reached the server.
        enterCode(requestCode(activity), StandInServer.mailbox.getValue(email))
        waitFor { navHost(activity).navController.currentDestination?.id == R.id.settingsFragment }
        assertEquals(R.id.settingsFragment, navHost(activity).navController.currentDestination?.id)
        assertEquals(email, posted)
        assertEquals(email, storage.getString(StorageKey.PROFILE_EMAIL))
        // Both tokens must be non-empty after sign-in. The wrong-code test shows that an unset
        // token reads as "".
        assertNotEquals("", storage.getString(StorageKey.WEB_API_JWT_TOKEN))
        assertNotEquals("", storage.getString(StorageKey.WEB_API_REFRESH_TOKEN))
    }

    @Test
    fun wrongCodeShowsTheCodesError() {
        val sheet = requestCode(openAuth())
        // After one wrong entry the sheet shows its wrong-code group, and the text reports 2
        // attempts left.
        enterCode(sheet, "0000")
        waitFor { sheet.requireViewById<View>(R.id.wrongCodeGroup).visibility == View.VISIBLE }
        assertEquals("Wrong code. Attempts left: 2", sheet.requireViewById<TextView>(R.id.resendText).text.toString())
        assertEquals("", storage.getString(StorageKey.WEB_API_JWT_TOKEN))
    }

    @Test
    fun googleSignInWithNoAccountShowsTheError() {
        val activity = openAuth()
        activity.requireViewById<View>(R.id.googleButton).touch()
        // getTextOfLatestToast stays null until some toast is shown, so this waits for the first
        // one.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.common_error), ShadowToast.getTextOfLatestToast())
        assertEquals("", storage.getString(StorageKey.PROFILE_EMAIL))
    }

    /** Taps [button] with an account of the provider on the device: the web API's [call] gets its id token. */
    private fun providerAccountSignsIn(button: Int, call: String) {
        StandIn.start()
        try {
            openAuth().requireViewById<View>(button).touch()
            waitFor { app.host.navController.currentDestination?.id == R.id.settingsFragment }
            // Each recorded request is a pair of path and body. The check needs a path ending in
            // call whose body contains "id-1", which matches both seeded tokens, "gid-1" and
            // "aid-1".
            assertTrue(StandInServer.requests.any { it.first.endsWith(call) && "id-1" in it.second })
            assertNotEquals("", storage.getString(StorageKey.WEB_API_JWT_TOKEN))
        } finally {
            // Runs even when an assertion fails. It empties the accounts that these static lists
            // keep, so a later test, such as the no-account Google one, finds none.
            androidx.credentials.CredentialManager.accounts.clear(); com.google.firebase.auth.FirebaseAuth.accounts.clear()
        }
    }

    @Test
    fun googleAccountSignsInThroughTheWebApi() {
        // Seeds one account whose second value, "gid-1", contains the "id-1" that
        // providerAccountSignsIn looks for in the request body.
        androidx.credentials.CredentialManager.accounts += com.google.android.libraries.identity.googleid.GoogleIdTokenCredential("g@example.com", "gid-1", "G")
        providerAccountSignsIn(R.id.googleButton, "/v1/auth/google")
    }

    @Test
    fun appleAccountSignsInThroughTheWebApi() {
        // Seeds the "apple.com" provider with the token "aid-1", which contains the "id-1" that
        // the helper checks for.
        com.google.firebase.auth.FirebaseAuth.accounts["apple.com"] = "aid-1" to com.google.firebase.auth.FirebaseUser("a@example.com", "A")
        providerAccountSignsIn(R.id.appleButton, "/v1/auth/apple")
    }

    @Test
    fun signOutClearsTheAuthData() {
        StandIn.start()
        // Signs up and takes a token through the use cases before any UI opens, so the app starts
        // signed in. getOrThrow ends the test at once if either call fails.
        runBlocking {
            getKoin().get<SignUpUseCase>()(email).getOrThrow()
            getKoin().get<GetAccessTokenViaEmailUseCase>()(email, StandInServer.mailbox.getValue(email)).getOrThrow()
        }
        val activity = openAuth(R.id.profileBlock)
        waitFor { activity.requireViewById<View>(R.id.signedInGroup).visibility == View.VISIBLE }
        // In the signed-in group this button opens a dialog, and that dialog's negative button
        // confirms sign-out.
        activity.requireViewById<View>(R.id.retryButton).touch()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().requireViewById<MaterialButton>(R.id.negativeButton).touch()
        // Waits on the e-mail key alone, then checks that all three keys read as "".
        waitFor { storage.getString(StorageKey.PROFILE_EMAIL).isEmpty() }
        listOf(StorageKey.PROFILE_EMAIL, StorageKey.WEB_API_JWT_TOKEN, StorageKey.WEB_API_REFRESH_TOKEN)
            .forEach { assertEquals("", storage.getString(it)) }
        waitFor { activity.requireViewById<View>(R.id.signedOutGroup).visibility == View.VISIBLE }
        assertTrue(activity.requireViewById<View>(R.id.signedOutGroup).visibility == View.VISIBLE)
    }
}
