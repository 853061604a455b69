package summaries

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.billing.domain.BuySubscriptionUseCase
import app.billing.domain.GetGoogleSubscriptionsUseCase
import billing.SubscriptionsResult
import com.android.billingclient.api.PlayStoreStandIn
import com.cyridex.chat.MainActivity
import com.cyridex.chat.R
import com.cyridex.feature_chat.presentation.chat.ChatAdapter
import com.cyridex.feature_chat.presentation.chat.ChatFragment
import com.cyridex.feature_chat.presentation.chat.ChatItem
import dashboard.list.PremiumAdapter
import dashboard.list.PremiumItem
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import testing.MainScreen
import testing.touch
import testing.waitFor

/** The app from its start for a subscriber who is online: a summary is opened from the dashboard and ends in its file chat. */
object Subscriber {
    /**
     * Set by start; reading either before start throws.
     */
    lateinit var activity: MainActivity
    lateinit var host: NavHostFragment

    @OptIn(DelicateCoroutinesApi::class)
    fun start() {
        MainScreen.start().let { activity = it.first; host = it.second }
        val koin = GlobalContext.get()
        // The user buys a year (the Play Store stand-in takes this payment).
        PlayStoreStandIn.payNextPurchase()
        // Subscriptions are retried every 20 ms until they load; the first one is bought while the
        // main looper is idled, so main-thread work the purchase needs can run.
        val bought = GlobalScope.async(Dispatchers.IO) {
            var products = koin.get<GetGoogleSubscriptionsUseCase>()()
            while (products !is SubscriptionsResult.Success) products = koin.get<GetGoogleSubscriptionsUseCase>()().also { delay(20) }
            koin.get<BuySubscriptionUseCase>().purchaseSubscription(activity, products.subscriptions.first())
        }
        while (!bought.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        // The network is reported only after the purchase, when the app's callbacks are already
        // registered.
        testing.ChatEnd.networkOnline()
    }

    /** Taps [feature] in the dashboard's premium list and returns the sheet it opens. */
    fun open(feature: PremiumItem): DialogFragment {
        lateinit var premium: RecyclerView
        waitFor {
            val list = activity.requireViewById<RecyclerView>(R.id.itemList)
            // The premium list is a nested RecyclerView inside the dashboard list, found by its
            // adapter type.
            premium = (0 until list.childCount).map(list::getChildAt).filterIsInstance<RecyclerView>().first { it.adapter is PremiumAdapter }
            true
        }
        // If the feature is not in the list this is -1, and the wait for its row below never
        // succeeds.
        val position = (premium.adapter as PremiumAdapter).currentList.indexOfFirst { it.premiumListItem == feature }
        // A row is bound only once it is scrolled into view; the wait lets the layout pass create
        // its view holder before the tap.
        premium.scrollToPosition(position)
        waitFor { premium.findViewHolderForAdapterPosition(position) != null }
        premium.findViewHolderForAdapterPosition(position)!!.itemView.touch()
        // The sheet is the newest fragment in the nav host's child fragment manager.
        waitFor { host.childFragmentManager.fragments.last() is DialogFragment }
        return host.childFragmentManager.fragments.last() as DialogFragment
    }

    val chat get() = host.childFragmentManager.primaryNavigationFragment as ChatFragment
    val items get() = (chat.requireView().findViewById<RecyclerView>(R.id.message_list)!!.adapter as ChatAdapter).currentList

    /** Waits for the file chat that the summary opens and returns its file's text. */
    fun fileChatText(): String {
        // single requires the file chat to hold exactly one item, a file message, so any other
        // item fails the call.
        waitFor { host.navController.currentDestination?.id == R.id.chatFragment && items.isNotEmpty() }
        return (items.single() as ChatItem.ChatMessageItem.FileMessageItem).fileMessage.text
    }

    /** Types [question] into the chat and taps send, as a user does; returns the finished answer. */
    fun ask(question: String): String {
        val input = chat.requireView().findViewById<View>(R.id.chat_input)!!
        input.findViewById<EditText>(R.id.inputEditText)!!.setText(question)
        input.findViewById<View>(R.id.suffixButton)!!.touch()
        // A lambda so the latest bot answer is read anew on every check.
        val answer = { items.filterIsInstance<ChatItem.ChatMessageItem.BotMessageItem>().lastOrNull()?.botAnswer }
        // The answer must be finished and the view model no longer in progress, so the text
        // returned is complete.
        waitFor { answer()?.finished == true && !chat.viewModel.state.value.isInProgress }
        return answer()!!.text
    }
}
