/*
 * Hosts the main screen: a toolbar, a bottom navigation bar tied to a nested dashboard nav host,
 * and a router that turns view-model actions into navigation. Child screens and tabs reach the
 * fragment through the host and listener interfaces it implements, and those methods forward to
 * MainScreenViewModel. The view model answers with MainScreenAction values, which onAction sends
 * to the navigate methods, and with MainScreenViewState values, which onState draws into the
 * toolbar. Many navigate methods register a fragment result listener under a string key before
 * navigating, so the opened screen can return a value that is parsed, handed to the view model and
 * then cleared.
 */
package com.cyridex.feature_main_screen.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import callbacks.DashboardParentCallbacks
import com.cyridex.feature_dashboard.presentation.DashboardHost
import com.cyridex.feature_free_messages.presentation.view.BradeNexView
import com.cyridex.feature_main_screen.R
import com.cyridex.feature_main_screen.databinding.FragmentMainScreenBinding
import com.cyridex.feature_main_screen.presentation.MainScreenViewModel.MainScreenAction
import com.cyridex.feature_main_screen.presentation.MainScreenViewModel.MainScreenViewState
import com.cyridex.lib_prompts.model.Prompt
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import features.FeatureFlag
import haptic.HapticHelper
import listeners.DashboardParentListener
import listeners.ParentMenuListener
import promptlist.PromptsHost
import callbacks.HistoryParentListener
import callbacks.HistoryParentCallbacks
import logging.AppLog
import com.cyridex.feature_main_screen.R as NavGraphR
import app.ui.navigateSafe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import scrolling.ScrollableToTop
import app.mainscreen.ui.BottomNavItemView as ChatItemBinding
import tabs.MainTab
import whatsnew.WhatsNewItem

/**
 * Acts as the single receiver for every dashboard, prompts and history callback interface, so tabs
 * never talk to the view model directly; each interface method ends in a view-model call, and any
 * navigation follows from the action the view model emits back.
 */
class MainScreenFragment :
    BaseFragment<MainScreenViewState, MainScreenAction>(R.layout.fragment_main_screen),
    DashboardHost,
    DashboardParentCallbacks,
    DashboardParentListener,
    ParentMenuListener,
    PromptsHost,
    HistoryParentListener,
    HistoryParentCallbacks {

    /**
     * Supplied by Koin's viewModel delegate and scoped to this fragment, so the state and actions
     * survive configuration changes.
     */
    override val viewModel: MainScreenViewModel by viewModel()
    /**
     * Bound lazily to the fragment's view by the view-binding delegate, so it is only usable while
     * that view exists, from setupViews through onState.
     */
    override val binding: FragmentMainScreenBinding by viewBinding(FragmentMainScreenBinding::bind)
    /**
     * Injected lazily by Koin and used for the tap feedback on toolbar and bottom-bar clicks.
     */
    private val hapticHelper: HapticHelper by inject()

    /**
     * The base handling runs first, then the action type picks one navigate method; most actions
     * only navigate, and the ones that expect a result register their listener inside the chosen
     * method.
     */
    override fun onAction(action: MainScreenAction) {
        super.onAction(action)

        when (action) {
            is MainScreenAction.NavigateToSettingsAction -> navigateToSettings()
            is MainScreenAction.NavigateToEmptyChatAction -> handleEmptyChat(action)
            is MainScreenAction.NavigateToWebSearchChatAction -> navigateToWebSearch()
            is MainScreenAction.NavigateToProImageChatAction -> navigateToProImage()
            is MainScreenAction.NavigateToImageUploadAction -> navigateToImageUpload()
            is MainScreenAction.NavigateToQueryChatAction -> navigateToQueryChat(action)
            is MainScreenAction.NavigateToSummaryByPhotoChatAction -> navigateToSummaryByPhotoChat(
                action
            )

            is MainScreenAction.NavigateToPromptChatAction -> navigateToPromptChat(action)
            is MainScreenAction.NavigateToHistoryChatAction -> navigateToHistoryChat(action)
            is MainScreenAction.NavigateToFileChatAction -> navigateToFileChat(action)
            is MainScreenAction.NavigateToTakePhotoForRecognitionAction -> navigateToTakePhotoForRecognition(
                action
            )

            is MainScreenAction.NavigateToTextRecognitionAction -> navigateToTextRecognition(action)
            is MainScreenAction.NavigateToSubscriptionAction -> navigateToSubscription(action)

            is MainScreenAction.ShowErrorAction -> {
                // Errors are shown as a toast from a string resource rather than routed anywhere.
                showToast(action.messageRes)
            }

            is MainScreenAction.NavigateToBradeNexCounterTutorialAction -> navigateToBradeNexTutorial()

            is MainScreenAction.NavigateToTalmeNexAction -> navigateToDocUpload()
            is MainScreenAction.NavigateToYoutubeUploadAction -> navigateToYoutubeUpload()
            is MainScreenAction.NavigateToSyroRioAction -> navigateToUrlUpload()
            is MainScreenAction.NavigateToWhatsNewAction -> navigateToWhatsNew()
            is MainScreenAction.NavigateToSurveyAction -> navigateToSurvey()
            is MainScreenAction.NavigateToAuthAction -> navigateToAuth()
            is MainScreenAction.NavigateToWidgetAction -> navigateToWidget()
            is MainScreenAction.NavigateToAllFeaturesAction -> navigateToAllFeatures()
        }
    }

    /**
     * Result listener and navigation come as a pair: the listener must be registered before the
     * text recognition screen opens, because it captures this action's photoPrompt and passes it
     * on with the recognised text.
     */
    fun navigateToTextRecognition(action: MainScreenAction.NavigateToTextRecognitionAction) {
        setFragmentResultListener(
            "TEXT_RECOGNITION_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            bundle.getString("TEXT_RECOGNITION_REQUEST_KEY")?.let {
                // A missing string in the result is ignored, but the stored result is still
                // cleared just below.
                viewModel.onTextSent(it, action.photoPrompt)
            }
            // Clearing removes the stored result so it cannot be delivered again when the fragment
            // is later restarted.
            clearFragmentResult("TEXT_RECOGNITION_REQUEST_KEY")
        }
        // The field argument comes from whether a prompt is present: a non-null photoPrompt gives
        // "summary_prompt", and a null one gives "message_field".
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionTextRecognition(
                imageUri = action.imageUri,
                field = if (action.photoPrompt != null) {
                    "summary_prompt"
                } else {
                    "message_field"
                }
            )
        )
    }

    /**
     * Opens the camera screen with a fixed file name and waits for the processed image URI under
     * TAKE_PHOTO_REQUEST_KEY.
     */
    fun navigateToTakePhotoForRecognition(action: MainScreenAction.NavigateToTakePhotoForRecognitionAction) {
        setFragmentResultListener(
            "TAKE_PHOTO_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            clearFragmentResult("TAKE_PHOTO_REQUEST_KEY")
            // The result is cleared before parsing, so a result with no usable URI is still
            // consumed before the early return.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed getParcelable overload is used; older versions use the
                // deprecated untyped call plus a safe cast, and both give null when the value is
                // absent or not a Uri.
                bundle.getParcelable("TAKE_PHOTO_PROCESSED_URI", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("TAKE_PHOTO_PROCESSED_URI") as? Uri
            } ?: return@setFragmentResultListener
            // The prompt from the original action is paired with the captured photo, so the view
            // model gets both together.
            viewModel.onPhotoForRecognitionTaken(uri, action.photoPrompt)
        }
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionTakePhoto(
                "ocr_image.jpg"
            )
        )
    }

    /**
     * The paywall result decides whether action.onSuccess runs, through checkSubscriptionAndRun.
     */
    fun navigateToSubscription(action: MainScreenAction.NavigateToSubscriptionAction) {
        setFragmentResultListener(
            "SUBSCRIPTION_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            viewModel.checkSubscriptionAndRun(
                isSubscribed = bundle.getInt("SUBSCRIPTION_REQUEST_KEY") == Activity.RESULT_OK,
                onSuccess = action.onSuccess
            )
            // Cleared after the view model call, so one paywall result triggers onSuccess at most
            // once per delivery.
            clearFragmentResult("SUBSCRIPTION_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionSubscription(
                type = action.htmlType,
                placement = action.placement
            )
        )
    }

    /**
     * Uses the same destination as query chat but sets initial to true, which the query path
     * leaves at its default.
     */
    fun navigateToSummaryByPhotoChat(action: MainScreenAction.NavigateToSummaryByPhotoChatAction) {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionSummaryByPhotoChat(
                text = action.text,
                initial = true,
            )
        )
    }

    /**
     * A typed query opens the summary-by-photo chat destination, with the query as its text.
     */
    fun navigateToQueryChat(action: MainScreenAction.NavigateToQueryChatAction) {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionSummaryByPhotoChat(
                text = action.query
            )
        )
    }

    fun navigateToPromptChat(action: MainScreenAction.NavigateToPromptChatAction) {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionPromptChat(action.prompt)
        )
    }

    fun navigateToHistoryChat(action: MainScreenAction.NavigateToHistoryChatAction) {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionHistoryChat(action.chatId)
        )
    }

    fun navigateToFileChat(action: MainScreenAction.NavigateToFileChatAction) {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionFileChat(action.textId)
        )
    }

    /**
     * The three action flags are passed on under different argument names: withVoiceInput as
     * sendOnGenerate, withToolsOpened as sendOnForwardToChat, and withDeepSeek as
     * showSaveToHistory.
     */
    fun handleEmptyChat(action: MainScreenAction.NavigateToEmptyChatAction) {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionImageUploadResult(
                sendOnGenerate = action.withVoiceInput,
                sendOnForwardToChat = action.withToolsOpened,
                showSaveToHistory = action.withDeepSeek,
            )
        )
    }

    /**
     * Web search and pro image open the same destination as an empty chat and differ only in the
     * single flag set to true.
     */
    private fun navigateToWebSearch() {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionImageUploadResult(
                sendOnOpen = true
            )
        )
    }

    private fun navigateToProImage() {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionImageUploadResult(
                sendOnRecognize = true
            )
        )
    }

    fun navigateToSurvey() {
        findNavController().navigateSafe(MainScreenFragmentDirections.actionSurvey())
    }

    /**
     * A What's New entry picked by the user comes back as a Serializable WhatsNewItem and is run
     * through onWhatsNewItemClicked, as if it had been tapped here.
     */
    fun navigateToWhatsNew() {
        setFragmentResultListener(
            "WHATS_NEW_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            val selectedItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The typed getSerializable overload exists from API 33; older versions use the
                // deprecated call and a safe cast, which turns a wrong type into null.
                bundle.getSerializable(
                    "WHATS_NEW_REQUEST_KEY",
                    WhatsNewItem::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("WHATS_NEW_REQUEST_KEY") as? WhatsNewItem
            }
            // No item means the sheet was closed without a choice, so nothing is started and the
            // result is only cleared.
            selectedItem?.let { onWhatsNewItemClicked(it) }
            clearFragmentResult("WHATS_NEW_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionWhatsNew()
        )
    }

    /**
     * Settings returns a WhatsNewItem under its own key and feeds it into the same
     * onWhatsNewItemClicked routing as the What's New screen.
     */
    fun navigateToSettings() {
        setFragmentResultListener(
            "SETTINGS_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            val selectedItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    "SETTINGS_REQUEST_KEY",
                    WhatsNewItem::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("SETTINGS_REQUEST_KEY") as? WhatsNewItem
            }
            selectedItem?.let { onWhatsNewItemClicked(it) }
            clearFragmentResult("SETTINGS_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionSettings()
        )
    }

    /**
     * Maps each WhatsNewItem to its view-model entry point; entries not listed fall into the empty
     * else branch and do nothing.
     */
    fun onWhatsNewItemClicked(item: WhatsNewItem) {
        when (item) {
            WhatsNewItem.IMAGE_UPLOAD -> viewModel.onImageUploadClicked()
            WhatsNewItem.DOC_MASTER -> viewModel.onTalmeNexClicked()
            WhatsNewItem.YOUTUBE_SUMMARY -> viewModel.onLanlaVexClicked()
            WhatsNewItem.URL_MASTER -> viewModel.onSyroRioClicked()
            WhatsNewItem.WIDGETS -> viewModel.onWidgetClicked()
            WhatsNewItem.IMAGE_GENERATION -> viewModel.onImageGenerationTryClicked()
            WhatsNewItem.WEB_SEARCH -> viewModel.onWebSearchClicked()
            WhatsNewItem.IMAGE_PRO_SETTINGS -> viewModel.onProImageSettingsClicked()
            WhatsNewItem.WEB_VERSION -> viewModel.onWebVersionClicked()
            else -> {}
        }
    }

    /**
     * The tutorial answer is read with getBoolean, which returns false when the key is missing, so
     * a dismissed tutorial counts as a negative answer.
     */
    fun navigateToBradeNexTutorial() {
        setFragmentResultListener(
            "FREE_MESSAGES_TUTORIAL_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            val isPositive = bundle.getBoolean("FREE_MESSAGES_TUTORIAL_IS_POSITIVE_KEY")
            viewModel.onCreationLimitsRequested(isPositive)
            clearFragmentResult("FREE_MESSAGES_TUTORIAL_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionBradeNexTutorial()
        )
    }

    /**
     * Runs the base setup first, then wires the toolbar menu and adds the custom bottom tab views;
     * this happens once per view, unlike the bottom-bar listeners added in onStart.
     */
    override fun setupViews() {
        super.setupViews()
        setupMenu()
        setupBottomNavigation()
    }

    /**
     * Tells the view model the screen has started, then ties the bottom bar to the nested
     * controller on every start.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onScreenStarted()

        val bottomNavigationView = binding.bottomNavigation

        // Falls back to the nav host fragment when the container view has no controller attached
        val navController = runCatching {
            // findNavController on a view throws IllegalStateException when no controller is
            // attached, which is why each lookup is wrapped in runCatching.
            binding.dashboardFragmentContainer.findNavController()
        }.getOrNull() ?: runCatching {
            (childFragmentManager.findFragmentById(R.id.dashboardFragmentContainer) as? NavHostFragment)
                ?.navController
        }.getOrNull() ?: return

        // Bottom items are matched to destinations by menu item id, so the item ids must equal the
        // destination ids in the nested graph.
        bottomNavigationView.setupWithNavController(navController)

        // Tapping the tab that is already selected scrolls the current tab content to the top
        // instead of navigating again.
        bottomNavigationView.setOnItemReselectedListener { navigateToAllFeaturesMenu() }

        // Returning false from these item listeners leaves the click unconsumed, so the default
        // handling installed by setupWithNavController still switches tabs after the haptic and
        // analytics call.
        bottomNavigationView.menu.findItem(R.id.dashboardFragment).setOnMenuItemClickListener {
            hapticHelper.performFeedback(view)
            viewModel.onDestinationClicked(MainTab.DASHBOARD)
            false
        }
        bottomNavigationView.menu.findItem(R.id.promptsFragment).setOnMenuItemClickListener {
            hapticHelper.performFeedback(view)
            viewModel.onDestinationClicked(MainTab.PROMPTS)
            false
        }
        bottomNavigationView.menu.findItem(R.id.historyFragment).setOnMenuItemClickListener {
            hapticHelper.performFeedback(view)
            viewModel.onDestinationClicked(MainTab.HISTORY)
            false
        }
    }

    /**
     * Picks the first child fragment of the nested nav host and scrolls it to the top only if it
     * implements ScrollableToTop; any other fragment is left untouched.
     */
    fun navigateToAllFeaturesMenu() {
        try {
            val navHostFragment: NavHostFragment? = binding.dashboardFragmentContainer.getFragment()
            val currentFragment = navHostFragment?.childFragmentManager?.fragments?.firstOrNull()
            (currentFragment as? ScrollableToTop)?.scrollToTop()
        } catch (e: Exception) {
            // Any failure while finding the host or fragment is logged and the tap is dropped, so
            // a reselect can never crash the screen.
            AppLog.error(e)
        }
    }

    fun navigateToAllFeatures() {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionAllFeatures()
        )
    }

    /**
     * Settings is opened first and then the auth screen, so auth sits on top of settings in the
     * back stack.
     */
    fun navigateToAuth() {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionSettings()
        )
        // Auth is reached by destination id with null arguments and options, because the generated
        // directions do not supply this route.
        findNavController().navigateSafe(NavGraphR.id.authFragment, null, null)
    }

    /**
     * Follows the same two-step order as navigateToAuth, putting the widget screen on top of
     * settings.
     */
    fun navigateToWidget() {
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionSettings()
        )
        findNavController().navigateSafe(NavGraphR.id.widgetFragment, null, null)
    }

    /**
     * On return from the upload screen, this listener goes straight on to the result chat with the
     * prompt and images it received.
     */
    private fun navigateToImageUpload() {
        setFragmentResultListener(
            "IMAGE_UPLOAD_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            clearFragmentResult("IMAGE_UPLOAD_REQUEST_KEY")
            // A prompt and a processed URI are both required; if either is missing the listener
            // returns without navigating, and the result was already cleared above.
            val prompt = run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("IMAGE_UPLOAD_PROMPT", Prompt::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("IMAGE_UPLOAD_PROMPT") as? Prompt
                }
            } ?: return@setFragmentResultListener
            val uri = run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("IMAGE_UPLOAD_PROCESSED_URI", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("IMAGE_UPLOAD_PROCESSED_URI") as? Uri
                }
            } ?: return@setFragmentResultListener
            // The original URI is optional and is passed on as null when absent.
            val originalUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("IMAGE_UPLOAD_ORIGINAL_URI", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("IMAGE_UPLOAD_ORIGINAL_URI") as? Uri
            }
            findNavController().navigateSafe(
                MainScreenFragmentDirections.actionImageUploadResult(
                    sendOnSaveToHistory = true,
                    referenceUri = uri,
                    originalUri = originalUri,
                    prompt = prompt,
                )
            )
        }
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionImageUpload(),
        )
    }

    /**
     * Document, YouTube and URL uploads use one pattern: the extracted text comes back under the
     * same key that was listened on, and any non-null text goes to onTextUploaded.
     */
    private fun navigateToDocUpload() {
        setFragmentResultListener(
            "UPLOAD_DOC_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            val extractedText = bundle.getString("UPLOAD_DOC_REQUEST_KEY")
            extractedText?.let {
                viewModel.onTextUploaded(it)
            }
            clearFragmentResult("UPLOAD_DOC_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionDocUpload(),
        )
    }

    private fun navigateToYoutubeUpload() {
        setFragmentResultListener(
            "UPLOAD_YOUTUBE_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            val extractedText = bundle.getString("UPLOAD_YOUTUBE_REQUEST_KEY")
            extractedText?.let {
                viewModel.onTextUploaded(it)
            }
            clearFragmentResult("UPLOAD_YOUTUBE_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionYoutubeUpload(),
        )
    }

    private fun navigateToUrlUpload() {
        setFragmentResultListener(
            "UPLOAD_FROM_URL_REQUEST_KEY"
        ) { _: String, bundle: Bundle ->
            val extractedText = bundle.getString("UPLOAD_FROM_URL_REQUEST_KEY")
            extractedText?.let {
                viewModel.onTextUploaded(it)
            }
            clearFragmentResult("UPLOAD_FROM_URL_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            MainScreenFragmentDirections.actionUrlUpload(),
        )
    }

    /**
     * The host interface methods below are thin adapters; several names from different interfaces
     * lead to the same view-model call, such as the banner callbacks ending in onDalteVelClicked.
     */
    override fun onBannerSelected() {
        viewModel.onDalteVelClicked()
    }

    override fun onPromptSelected(prompt: Prompt) {
        viewModel.onPromptChatClicked(prompt)
    }

    override fun onChatSelected(chatId: String) {
        viewModel.onHistoryChatClicked(chatId)
    }

    override fun onQuerySelected(query: String) {
        viewModel.onQueryChatClicked(query)
    }

    override fun onPhotoPromptSelected(photoPrompt: Prompt) {
        viewModel.onTakePhotoForRecognitionClicked(photoPrompt)
    }

    override fun onControllableFeatureSelected(controllableFeature: FeatureFlag) {
        viewModel.onControllableFeatureClicked(controllableFeature)
    }

    override fun onEmptyChatClicked() {
        viewModel.onOpenEmptyChat()
    }

    /**
     * Both flags are passed through unchanged; onEmptyChatClicked uses the no-argument form of
     * onOpenEmptyChat instead.
     */
    override fun onChatInputClicked(withVoiceInput: Boolean, withToolsOpened: Boolean) {
        viewModel.onOpenEmptyChat(withVoiceInput, withToolsOpened)
    }

    override fun onAllFeaturesSelected() {
        viewModel.onAllFeaturesClicked()
    }

    override fun onSurveySelected() {
        viewModel.onSurveyClicked()
    }

    /**
     * Chat input from the prompts host maps isVoice to withVoiceInput and isAttachedFile to
     * withToolsOpened.
     */
    override fun openChat(isVoice: Boolean, isAttachedFile: Boolean) = onChatInputClicked(isVoice, isAttachedFile)

    override fun openQuery(query: String) = onQuerySelected(query)

    override fun openPrompt(prompt: Prompt) = onPromptSelected(prompt)

    override fun openSummaryPrompt(prompt: Prompt) = onPhotoPromptSelected(prompt)

    /**
     * Unlike the other adapters, this one skips the fragment's own callbacks and calls the view
     * model directly.
     */
    override fun openTextRecognition() = viewModel.onTakePhotoClicked()

    override fun openPremiumFeature(controllableFeature: FeatureFlag) = onControllableFeatureSelected(controllableFeature)

    override fun showAllFeatures() = onAllFeaturesSelected()

    override fun onBannerClicked() = onBannerSelected()

    override fun openBanner() = onBannerSelected()

    override fun openChat(chatId: String) = onChatSelected(chatId)

    override fun openNewChat() = onEmptyChatClicked()

    /**
     * The history screen's delete-all control is the dashboardAction toolbar item: its listener
     * goes through setupListeners and its enabled state through visibility.
     */
    override fun setOnDeleteAllClickListener(listener: () -> Unit) = setupListeners(listener)

    override fun setDeleteAllEnabled(enabled: Boolean) = setMenuBadgeVisible(enabled)

    /**
     * Disabling delete-all hides the dashboardAction item rather than greying it out.
     */
    override fun setMenuBadgeVisible(visible: Boolean) {
        val bradeNexShowConditionItem =
            binding.toolbar.menu.findItem(R.id.dashboardAction)
        bradeNexShowConditionItem.isVisible = visible
    }

    /**
     * Each call replaces the previous listener on dashboardAction, and returning true consumes the
     * click so nothing else handles it.
     */
    override fun setupListeners(listener: () -> Unit) {
        val bradeNexCounterConditionItem =
            binding.toolbar.menu.findItem(R.id.dashboardAction)
        bradeNexCounterConditionItem.setOnMenuItemClickListener {
            listener()
            true
        }
    }

    /**
     * Renders state into the toolbar on every emission: counter visibility and count, banner
     * visibility, and the title resource.
     */
    override fun onState(state: MainScreenViewState) {
        super.onState(state)
        with(binding.toolbar) {
            // The count is written only when the action view really is a BradeNexView, so another
            // action view type just keeps its visibility update.
            val bradeNexCounterItem = menu.findItem(R.id.bradeNexCounter)
            bradeNexCounterItem.isVisible = state.isBradeNexBadgeVisible
            (bradeNexCounterItem.actionView as? BradeNexView)?.setCount(
                state.numberBradeNex.number
            )

            val menuBannerItem = menu.findItem(R.id.menuBanner)
            menuBannerItem.isVisible = state.isMenuBannerVisible

            setTitle(state.currentScreenRes)
        }
    }

    /**
     * Clicks on items with an action view go to that view, which is why the counter and banner get
     * view click listeners while the menu button gets an item listener.
     */
    private fun setupMenu() {
        with(binding.toolbar.menu) {
            findItem(R.id.menuButton).setOnMenuItemClickListener {
                hapticHelper.performFeedback(view)
                viewModel.onSettingsClicked()
                true
            }
            // The counter view receives no haptic feedback, unlike the menu button and banner.
            val bradeNexCounterItem = findItem(R.id.bradeNexCounter)
            val bradeNexCounterContainer =
                bradeNexCounterItem.actionView as? BradeNexView
            // The click handler is attached only when the action view is a BradeNexView.
            bradeNexCounterContainer.apply { this?.setOnClickListener { viewModel.onBradeNexBadgeClicked() } }

            val menuBannerItem = findItem(R.id.menuBanner)
            val menuBannerView = menuBannerItem.actionView
            menuBannerView?.setOnClickListener {
                hapticHelper.performFeedback(view)
                viewModel.onDalteVelClicked()
            }
        }
    }

    /**
     * Relies on internal Material classes: the first child of the bar is its menu view, and its
     * children are the item views in menu order.
     */
    @SuppressLint("RestrictedApi")
    fun setupBottomNavigation() {
        // A bar whose first child is not a BottomNavigationMenuView throws ClassCastException
        // here, so the layout must keep that structure.
        val menuView = binding.bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        // MainTab entries are matched to item views by position, so the enum order must match the
        // menu order; an extra entry finds no item view and the cast fails.
        MainTab.entries.forEachIndexed { i, tab ->
            val itemView = menuView.getChildAt(i) as BottomNavigationItemView
            itemView.addView(ChatItemBinding(requireContext()).apply {
                setText(tab.title)
                setAnimationJson(tab.animation)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
                // Only index 0 starts selected, set quietly, which matches the first tab being the
                // start destination.
                setSelectedQuiet(i == 0)
            })
        }
    }
}
