/*
 * Tests the web API and billing clients resolved from the global Koin graph against StandInServer.
 * Each test starts the server and sets both clients to their DEV environments. signIn() signs up,
 * exchanges the code StandInServer left in its mailbox for an access token and stores that token
 * where the clients read it. Tests then expire tokens on the server to drive each client's refresh
 * path.
 */
package network

import client.BillingApiClient
import com.android.billingclient.api.PlayStoreStandIn
import com.cyridex.lib_web_api.error.WebApiError
import com.cyridex.lib_web_api.error.WebApiErrorPayload
import environment.WebApiEnvProvider
import environment.WebApiEnvironment
import app.billing.api.BillingApiEnv
import app.billing.api.BillingApiEnvProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import storage.KeyValueStorage
import storage.StorageKey
import stubs.server.StandInServer
import web.client.WebApiClient

/** The web API and billing clients as the app's Koin graph builds them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackendClientsTest {
    /**
     * Getters, so each access resolves from whatever Koin context is current at that moment.
     */
    private val koin get() = GlobalContext.get()
    private val web get() = koin.get<WebApiClient>()
    private val storage get() = koin.get<KeyValueStorage>()

    /**
     * The environments are set after the server starts and before any call, so every request in
     * the test uses DEV.
     */
    @Before
    fun setUp() {
        StandInServer.start()
        koin.get<WebApiEnvProvider>().setWebApiEnv(WebApiEnvironment.DEV)
        koin.get<BillingApiEnvProvider>().setEnvironment(BillingApiEnv.DEV)
    }

    @After
    fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        // A test class before this one may leave the Application's Koin running.
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    /**
     * Returns the access token and saves it under WEB_API_JWT_TOKEN; getValue throws if no code
     * was mailed to [email].
     */
    private fun signIn(email: String): String = runBlocking {
        web.signUp(email).getOrThrow()
        web.access(email, StandInServer.mailbox.getValue(email)).getOrThrow()
            .also { storage.putString(StorageKey.WEB_API_JWT_TOKEN, it) }
    }

    @Test
    fun signUpAccessAndRefreshReturnTokens() = runBlocking {
        val token = signIn("ann@mail.com")
        // Access also stores a refresh token, checked here only by its rt- prefix.
        assertTrue(storage.getString(StorageKey.WEB_API_REFRESH_TOKEN).startsWith("rt-"))
        val refreshed = web.accessRefresh().getOrThrow()
        assertNotEquals(token, refreshed)
        // The web API's refresh interceptor renews an expired token, then retries the call.
        StandInServer.expire(storage.getString(StorageKey.WEB_API_JWT_TOKEN))
        web.signOut().getOrThrow()
    }

    @Test
    fun wrongCodeTakesTheErrorPath() = runBlocking {
        web.signUp("bob@mail.com").getOrThrow()
        // The cast fails the test if the error is of any other type.
        val error = web.access("bob@mail.com", "000000").exceptionOrNull() as WebApiError.CommonWebApiError
        assertEquals(400, error.httpCode)
        assertEquals(2, (error.payload as WebApiErrorPayload.AuthCodeInvalid).data.attempts)
    }

    @Test
    fun subscriptionsComeBackOnceAddedEvenAfterTheTokenExpires() = runBlocking {
        val token = signIn("cid@mail.com")
        val billing = koin.get<BillingApiClient>()
        // Before any verification the user has no subscriptions.
        assertEquals(emptyList<Any>(), billing.getSubscriptions(token).getOrThrow())
        billing.verifyGoogleSubscription(PlayStoreStandIn.paidPurchase("premium_month").purchaseToken, "premium_month").getOrThrow()
        // An expired access token is refreshed by the billing token interceptor, then retried.
        StandInServer.expire(token)
        val subs = billing.getSubscriptions(token).getOrThrow()
        assertEquals("premium_month", subs.single().id)
        // The stored token changed, which shows a refresh ran inside getSubscriptions even though
        // the old token was passed in.
        assertNotEquals(token, storage.getString(StorageKey.WEB_API_JWT_TOKEN))
    }
}
