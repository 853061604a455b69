/*
 * Walks from the app's start into settings sub-screens: the language list, the chat settings model
 * picker with its consent dialog, and the pinned messages list. Each test builds a FromAppStart
 * and waits on navigation and views. Some tests seed state first, either a subscription bought
 * through the billing use cases or rows inserted through the DAOs. tearDown clears
 * PlayStoreStandIn, publishes an empty config, stops Koin and stops the server, so the next test
 * starts fresh.
 */
package settings

import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.domain.BuySubscriptionUseCase
import app.billing.domain.GetGoogleSubscriptionsUseCase
import billing.SubscriptionsResult
import chatsettings.GptModelAdapter
import com.android.billingclient.api.PlayStoreStandIn
import com.cyridex.feature_chat.presentation.chat.ChatFragment
import com.cyridex.feature_chat.presentation.chat.ChatItem
import com.cyridex.feature_chat_settings_dialog.presentation.ChatSettingsFragment
import com.cyridex.feature_chat_settings_dialog.presentation.ChatSettingsViewModel
import com.cyridex.lib_open_ai.client.GptModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import stubs.server.StandInServer
import testing.touch
import testing.waitFor
import app.chat.data.BotAnswerDao
import app.chat.data.UserRequestDao
import app.storage.entity.BotAnswerEntity
import app.storage.entity.UserRequestEntity
import android.view.View
import android.widget.TextView
import app.platform.ActivityHolder
import app.res2.R
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import storage.KeyValueStorage
import storage.StorageKey

/** The settings screens that end in the chat, the language and pinned messages, from the app's start. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /** The activity shown now, as the app's own holder tracks it. */
    private val shown get() = getKoin().get<ActivityHolder>().getActivity()
    /**
     * Read through Koin on each access, so it follows the context that is running now.
     */
    private val storage get() = getKoin().get<KeyValueStorage>()

    @After
    fun tearDown() {
        PlayStoreStandIn.clear()
        FirebaseRemoteConfig.publish(emptyMap())
        stopKoin()
        StandInServer.stop()
    }

    companion object {
        @JvmStatic @BeforeClass
        fun stopLeftKoin() = stopKoin()
    }

    @Test
    fun pickedLanguageShowsTheAppInItAfterTheRestart() {
        val app = FromAppStart()
        app.openSettings()
        app.screen.requireView().findViewById<View>(R.id.firstButton)!!.touch()
        waitFor { app.host.navController.currentDestination?.id == R.id.languageListFragment && app.screen.view != null }
        val list = app.screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        // The layout binds a child for every language. first throws if no button reads "Deutsch".
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        val german = (0 until list.childCount).map { list.getChildAt(it).requireViewById<MaterialButton>(R.id.button) }
            .first { it.text == "Deutsch" }
        german.touch()
        // MainActivity is recreated and applies the stored language.
        waitFor { shown != null && shown !== app.activity }
        // The choice is stored as "de", and the new activity resolves its strings in German.
        assertEquals("de", storage.getString(StorageKey.APP_LANGUAGE))
        assertEquals("App-Sprache", shown!!.getString(R.string.app_language))
    }

    @Test
    fun deepSeekConsentIsAskedOnceWhenPickedInChatSettings() {
        // Turns the DeepSeek model on through remote config before the app starts.
        val app = FromAppStart(mapOf("deep_seek_r1_enabled" to "true"))
        // DeepSeek is a pro model: the user buys a year first (the Play Store stand-in takes this payment).
        PlayStoreStandIn.payNextPurchase()
        // Runs on IO in GlobalScope so the test thread stays free to pump the main looper in
        // waitFor below.
        val bought = GlobalScope.async(Dispatchers.IO) {
            var products = getKoin().get<GetGoogleSubscriptionsUseCase>()()
            // Asks again, with a 20 ms pause after each call, until the products load as Success.
            // The loop has no bound of its own.
            while (products !is SubscriptionsResult.Success) products = getKoin().get<GetGoogleSubscriptionsUseCase>()().also { delay(20) }
            // Buys the first product listed, with the started activity as host.
            getKoin().get<BuySubscriptionUseCase>().purchaseSubscription(app.activity, products.subscriptions.first())
        }
        waitFor { bought.isCompleted }
        app.openChat()
        /** Opens chat settings from the chat's model button, picks DeepSeek; returns its view model. */
        fun pickDeepSeek(): ChatSettingsViewModel {
            // The chat toolbar's model item shows an action view, and tapping that view opens chat
            // settings.
            app.chat.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_model).actionView!!.touch()
            waitFor { app.host.navController.currentDestination?.id == R.id.chatSettingsFragment }
            val models = app.screen.requireView().findViewById<RecyclerView>(R.id.optionList)!!
            waitFor { models.adapter!!.itemCount > 0 }
            // The layout creates view holders. If DeepSeek is missing, index is -1, the holder
            // lookup returns null and the `!!` throws.
            models.measure(0, 0); models.layout(0, 0, 1000, 3000)
            val index = (models.adapter as GptModelAdapter).currentList.indexOfFirst { it.gptModel == GptModel.DEEP_SEEK_R1 }
            // Taps the row's modelButton when the row has one, otherwise the row itself.
            models.findViewHolderForAdapterPosition(index)!!.itemView.let { (it.findViewById<View>(R.id.modelButton) ?: it).touch() }
            return (app.screen as ChatSettingsFragment).viewModel
        }
        val settings = pickDeepSeek()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val positive = dialog.requireViewById<MaterialButton>(R.id.positiveButton)
        // Confirming is off until the consent button is tapped. The next two taps give consent and
        // then confirm.
        assertTrue(!positive.isEnabled)
        dialog.requireViewById<MaterialButton>(R.id.consentButton).touch()
        positive.touch()
        waitFor { settings.state.value.selectedModel == GptModel.DEEP_SEEK_R1 }
        // The granted consent is stored, and the second pick depends on it.
        assertTrue(storage.getBoolean(StorageKey.DEEP_SEEK_CONSENT_GRANTED))
        app.host.navController.popBackStack()
        waitFor { app.screen is ChatFragment }
        val again = pickDeepSeek()
        waitFor { again.state.value.selectedModel == GptModel.DEEP_SEEK_R1 }
        // Picking DeepSeek a second time selects it without a new dialog, so the latest dialog is
        // still the first one.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    /** A chat c1 of 15 questions whose answer is pinned, a pinned question of chat c2; pinned messages opened from settings. */
    private fun openPinned(): Pair<FromAppStart, RecyclerView> {
        runBlocking {
            // Chat c1 gets 15 questions whose second value runs from 0 to 14. Its answer has 20 in
            // both numeric fields and pinnedAt 5, and c2's question has pinnedAt 7.
            repeat(15) { getKoin().get<UserRequestDao>().insert(UserRequestEntity(0, it.toLong(), "question $it", null, "c1")) }
            getKoin().get<BotAnswerDao>().upsert(BotAnswerEntity(0, "a1", "c1", 20, 20, "**bold** answer", true, "stop", pinnedAt = 5))
            getKoin().get<UserRequestDao>().insert(UserRequestEntity(0, 30, "question", null, "c2", pinnedAt = 7))
        }
        val app = FromAppStart()
        app.openSettings().first { it.text == "Pinned messages" }.touch()
        waitFor { app.host.navController.currentDestination?.id == R.id.pinnedMessagesFragment && app.screen.view != null }
        val list = app.screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Exactly 2 items: only the pinned answer and the pinned question are listed, not c1's 15
        // unpinned questions.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        return app to list
    }

    /**
     * The messageText view of each laid-out row, in on-screen order.
     */
    private fun RecyclerView.texts() = (0 until childCount).map { getChildAt(it).requireViewById<TextView>(R.id.messageText) }

    @Test
    fun pinnedMessagesAreListedAndUnpinAllEmptiesTheList() {
        val (app, list) = openPinned()
        // The answer with pinnedAt 5 comes before c2's question with pinnedAt 7, and its text
        // shows without the markdown asterisks.
        assertEquals(listOf("bold answer", "question"), list.texts().map { it.text.toString() })
        app.screen.requireView().findViewById<View>(R.id.unpinAllButton)!!.touch()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // In this dialog the negative button confirms unpinning all.
        ShadowDialog.getLatestDialog().requireViewById<MaterialButton>(R.id.negativeButton).touch()
        waitFor { list.adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, app.screen.requireView().findViewById<View>(R.id.emptyResultView)!!.visibility)
    }

    @Test
    fun tappedPinnedMessageOpensItsChatAtIt() {
        val (app, list) = openPinned()
        list.texts().first().touch()
        val messages = { app.chat.requireView().findViewById<RecyclerView>(R.id.message_list)!! }
        // The chat's 16 messages, scrolled down to the pinned answer.
        waitFor { app.host.navController.currentDestination?.id == R.id.chatFragment && app.chatItems.size == 16 }
        // Position 15 is the 16th item, the pinned answer that follows the 15 questions, so the
        // list has scrolled to it.
        waitFor { (messages().layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == 15 }
        assertEquals("c1", app.chat.viewModel.state.value.chatId)
        // The chat item keeps the raw markdown that the pinned list showed stripped.
        assertEquals("**bold** answer", (app.chatItems.last() as ChatItem.ChatMessageItem).message.text)
    }
}
