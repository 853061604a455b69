/*
 * Settings screen fragment that renders each SettingsViewState from SettingsViewModel and turns
 * user input into view-model calls. Views, adapters and listeners are wired once in setupViews.
 * Each state emission then refreshes the profile block, both lists, the switches, the version
 * footer and a debug panel. Each SettingsAction maps to a navigation, a URI launch, a message or a
 * result pop. Before opening the profile e-mail and what's-new screens, a one-shot fragment result
 * listener is registered so the returned value is passed back to the view model.
 */
package com.cyridex.feature_settings.presentation

import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import environment.ApiEnvironment
import app.config.SocialNetworkItem
import app.base.presentation.BaseFragment
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_language.presentation.LanguageType
import com.cyridex.feature_settings.databinding.FragmentSettingsBinding
import com.cyridex.feature_settings.databinding.LayoutDebugViewBinding
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction.InviteAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction.NavigateToProfileAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction.NavigateToQuasaZaAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction.OpenUriAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction.PopWithResultAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction.ShowAppLanguagesAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction.ShowPinnedMessagesAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsAction.ShowWhatsNewAction
import com.cyridex.feature_settings.presentation.SettingsViewModel.SettingsViewState
import com.google.android.material.divider.MaterialDividerItemDecoration as ListDivider
import haptic.HapticHelper
import image.ImageEngine
import links.launchUri
import logging.AppLog
import messages.MessageHelper
import androidx.navigation.ui.setupWithNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.SearchEngine
import app.res2.R
import app.res2.R as StringsR
import app.res2.R as UiKitR
import utils.dpToPx
import utils.navigateSafeWithDirections
import environment.WebApiEnvironment
import whatsnew.WhatsNewItem
import androidx.core.view.ViewCompat as ViewInsetsCompat
import androidx.core.view.WindowInsetsCompat as WindowInsetsState

@Suppress("TooManyFunctions")
class SettingsFragment : BaseFragment<SettingsViewState, SettingsAction>(R.layout.fragment_settings) {
    override val binding: FragmentSettingsBinding by viewBinding(FragmentSettingsBinding::bind)
    override val viewModel by viewModel<SettingsViewModel>()

    /**
     * Despite its name, this is the HapticHelper. It is used for click feedback on toolbar
     * navigation and as the store behind the haptic switch.
     */
    private val preferences by inject<HapticHelper>()
    /**
     * Created lazily on first use and kept for the fragment's lifetime, so the same instance
     * outlives each view. It draws 1dp dividers inset at the start by the divider_inset dimension,
     * with none after the last row.
     */
    private val itemDecoration by lazy {
        ListDivider(binding.root.context, LinearLayout.VERTICAL).apply {
            setDividerThickness(dpToPx(1))
            setDividerColorResource(binding.root.context, UiKitR.color.divider)
            setDividerInsetStart(requireContext().resources.getDimensionPixelSize(UiKitR.dimen.divider_inset))
            setLastItemDecorated(false)
        }
    }

    /**
     * onState casts both list adapters, so setupSettingsList and setupSocialList must have run
     * here before any state is delivered.
     */
    override fun setupViews() {
        super.setupViews()

        bindWindowInsets()
        setupSettingsList()
        setupToolbar()
        bindProfileClicks()
        bindSupportClick()
        bindToggles()
        bindMainClicks()
        setupSocialList()
        bindDebugListeners()
    }

    /**
     * ShowPinnedMessagesAction opens the pinned destination through navigateToTerms.
     * NavigateToQuasaZaAction opens the about destination.
     */
    override fun onAction(action: SettingsAction) {
        super.onAction(action)

        when (action) {
            is ShowAppLanguagesAction -> navigateToLanguage()

            is ShowWhatsNewAction -> navigateToWhatsNew()

            is ShowPinnedMessagesAction -> navigateToTerms()

            is OpenUriAction -> openUri(action)

            is PopWithResultAction -> returnSettingsResult(action)

            is InviteAction -> showMessage(action)

            is NavigateToProfileAction -> navigateToProfileEmail()

            is NavigateToQuasaZaAction -> navigateToAbout()
        }
    }

    /**
     * Re-applies the whole view from the state each time, so every visible field is driven only by
     * the latest emission.
     */
    override fun onState(state: SettingsViewState) {
        super.onState(state)

        with(binding.profileLayout) {
            // Examples: null e-mail hides both the profile block and the sync block. An empty
            // string hides the profile block but shows the sync block. A non-empty value shows the
            // profile block and hides the sync block.
            profileBlock.isGone =
                state.profileEmailText.isNullOrEmpty()
            syncSubscriptionBlock.isVisible =
                state.profileEmailText?.isEmpty() == true
            profileUsername.text = state.profileEmailText
        }

        (binding.firstList.adapter as SettingsAdapter).submitList(state.items)
        (binding.secondList.adapter as SocialNetworkAdapter).submitList(state.socialItems)

        // The version string resource takes the app version as its format argument.
        binding.footerText.text = getString(
            StringsR.string.settings_version,
            state.appVersion
        )

        bindDebugState(state)

        // The models-compare and follow-up switches are checked from state after their listeners
        // are attached in bindToggles. CompoundButton notifies only when the value actually
        // changes, so re-applying an unchanged value does not call back into the view model.
        with(binding) {
            languageText.text = state.selectedLanguage
            modelsCompareSwitch.isVisible = state.modelsCompareVisible
            modelsCompareDivider.isVisible = state.modelsCompareVisible
            modelsCompareSwitch.isChecked = state.modelsCompareEnabled
            followUpSwitch.isVisible = state.followUpVisible
            followUpDivider.isVisible = state.followUpVisible
            followUpDescription.isVisible = state.followUpVisible
            followUpDescriptionDivider.isVisible = state.followUpVisible
            followUpSwitch.isChecked = state.followUpEnabled
            whatsNewButton.isVisible = state.whatsNewVisible
        }
    }

    /**
     * The decoration instance outlives the view, so it is detached from the old list here, and
     * setupSettingsList adds it to the next one. runCatching keeps any failure in this cleanup
     * from skipping super.onDestroyView.
     */
    override fun onDestroyView() {
        runCatching {
            with(binding.firstList) {
                adapter = null
                removeItemDecoration(itemDecoration)
            }
        }
        super.onDestroyView()
    }

    private fun bindWindowInsets() {
        ViewInsetsCompat.setOnApplyWindowInsetsListener(binding.scrollView, ::applyBottomInset)
    }

    /**
     * Pads the scroll view's bottom by the navigation bar height and keeps its other padding. For
     * example, a 48px bar gives 48px bottom padding. The insets are returned unconsumed so child
     * views still receive them.
     */
    private fun applyBottomInset(v: View, insets: WindowInsetsState): WindowInsetsState {
        val navigationInsets = insets.getInsets(WindowInsetsState.Type.navigationBars())
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationInsets.bottom)
        return insets
    }

    /**
     * Binds the toolbar to the NavController, then replaces its navigation click with one that
     * adds haptic feedback before navigating up.
     */
    private fun setupToolbar() {
        with(binding.toolbar!!) {
            setupWithNavController(findNavController())
            setNavigationOnClickListener(::onToolbarNavigate)
        }
    }

    private fun onToolbarNavigate(v: View) {
        preferences.performHapticFeedback(v)
        findNavController().navigateUp()
    }

    private fun navigateToWhatsNew() {
        // The request key is also the bundle key for the returned item. The listener is registered
        // before navigating so the result is caught when this screen resumes.
        setFragmentResultListener("WHATS_NEW_REQUEST_KEY") { _, bundle ->
            val whatsNewItem =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and later use the typed overload. Older versions use the deprecated
                    // one with a safe cast, so a missing or mismatched value yields null.
                    bundle.getSerializable(
                        "WHATS_NEW_REQUEST_KEY",
                        WhatsNewItem::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("WHATS_NEW_REQUEST_KEY") as? WhatsNewItem
                }
            whatsNewItem?.let { item -> viewModel.onWhatsNewResult(item) }
            // Clearing the listener after the first result makes it one-shot. Each navigation
            // registers a fresh listener.
            clearFragmentResultListener("WHATS_NEW_REQUEST_KEY")
        }

        navigateSafeWithDirections(
            navController = findNavController(),
            navDirections = SettingsFragmentDirections.actionSettingsToWhatsNew(),
        )
    }

    private fun navigateToLanguage() {
        navigateSafeWithDirections(
            navController = findNavController(),
            navDirections = SettingsFragmentDirections
                .actionSettingsToLanguage(
                    LanguageType.APP_LANGUAGE
                ),
        )
    }

    private fun navigateToTerms() {
        navigateSafeWithDirections(
            navController = findNavController(),
            navDirections = SettingsFragmentDirections.actionSettingsToPinned(),
        )
    }

    /**
     * Same one-shot result pattern as the what's-new flow. The returned e-mail string may be null
     * if the bundle lacks the key, and it is forwarded as is.
     */
    private fun navigateToProfileEmail() {
        setFragmentResultListener("PROFILE_EMAIL_REQUEST_KEY") { _, bundle ->
            viewModel.onProfileEmailChanged(bundle.getString("PROFILE_EMAIL_REQUEST_KEY"))
            clearFragmentResultListener("PROFILE_EMAIL_REQUEST_KEY")
        }

        navigateSafeWithDirections(
            navController = findNavController(),
            navDirections = SettingsFragmentDirections
                .actionSettingsToProfileEmail(),
        )
    }

    private fun navigateToAbout() {
        navigateSafeWithDirections(
            navController = findNavController(),
            navDirections = SettingsFragmentDirections
                .actionSettingsToAbout(),
        )
    }

    /**
     * If launching the primary URI throws, the error is logged and the alternative URI, when
     * present, is launched instead. An exception from that second launch is not caught here.
     */
    private fun openUri(action: OpenUriAction) {
        try {
            launchUri(action.uri, requireContext())
        } catch (e: Exception) {
            AppLog.error(e)
            action.altUri?.let { launchUri(it, requireContext()) }
        }
    }

    private fun returnSettingsResult(action: PopWithResultAction) {
        // The result is set before popping so the previous destination can read it under
        // SETTINGS_REQUEST_KEY. The what's-new item is stored under the same key.
        setFragmentResult("SETTINGS_REQUEST_KEY", bundleOf("SETTINGS_REQUEST_KEY" to action.whatsNewItem))
        findNavController().popBackStack()
    }

    /**
     * The invite string resource is formatted with the link as its argument.
     */
    private fun showMessage(action: InviteAction) {
        MessageHelper.showMessage(
            context = requireContext(),
            message = resources.getString(action.inviteMessageRes, action.link)
        )
    }

    private fun bindMainClicks() {
        with(binding) {
            thirdButton.setOnClickListener(::onAboutClick)
            whatsNewButton.setOnClickListener(::onWhatsNewClick)
            firstButton.setOnClickListener(::onLanguageClick)
        }
    }

    private fun onLanguageClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onAppLanguageClicked()
    }

    private fun onAboutClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onQuasaZaClicked()
    }

    private fun onWhatsNewClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onWhatsNewClicked()
    }

    private fun bindProfileClicks() {
        with(binding.profileLayout) {
            profileBlock.setOnClickListener(::onProfileClick)
            syncSubscriptionButton.setOnClickListener(::onSubscriptionClick)
        }
    }

    private fun onProfileClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onProfileClicked()
    }

    /**
     * The sync subscription button leads to the same profile handler as the profile block.
     */
    private fun onSubscriptionClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onProfileClicked()
    }

    private fun setupSettingsList() {
        with(binding.firstList) {
            adapter = SettingsAdapter(viewModel::onSettingsClick)
            // Item animations are turned off, so list updates appear without animation.
            itemAnimator = null // Disable animations
            addItemDecoration(itemDecoration)
        }
    }

    private fun setupSocialList() {
        with(binding.secondList) {
            // The span count equals the number of SocialNetworkItem entries. A list with one item
            // per entry therefore fills exactly one row.
            layoutManager = GridLayoutManager(requireContext(), SocialNetworkItem.entries.size)
            adapter = SocialNetworkAdapter(viewModel::onSocialItemClick)
        }
    }

    private fun bindToggles() {
        with(binding.firstSwitch) {
            // The initial value is set before the listener is attached, so restoring it does not
            // fire onHapticChecked.
            isChecked = preferences.isEnabled()
            setOnCheckedChangeListener { _, isChecked -> onHapticChecked(isChecked) }
        }
        with(binding.modelsCompareSwitch) {
            setOnCheckedChangeListener { _, isChecked -> onModelsCompareChecked(isChecked) }
        }
        with(binding.followUpSwitch) {
            setOnCheckedChangeListener { _, isChecked -> onFollowUpChecked(isChecked) }
        }
    }

    private fun onHapticChecked(isChecked: Boolean) {
        viewModel.onHapticToggled(isChecked)
        // The stored flag is read back from the switch itself rather than from the callback
        // argument.
        preferences.enabled = binding.firstSwitch.isChecked
    }

    private fun onModelsCompareChecked(isChecked: Boolean) {
        viewModel.onModelsCompareToggled(isChecked)
    }

    private fun onFollowUpChecked(isChecked: Boolean) {
        viewModel.onFollowUpToggled(isChecked)
    }

    private fun onInviteClick(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.onInviteClicked()
    }

    private fun bindSupportClick() {
        binding.secondButton.setOnClickListener(::onInviteClick)
    }

    /**
     * Debug
     */

    private fun bindDebugState(state: SettingsViewState) {
        // The panel is shown only in debug mode, but it is still bound on every state. Each radio
        // group is checked only when the state's value maps to a button that is not already
        // selected. This avoids re-firing the group's listener and sending the same choice back to
        // the view model. A null value leaves the current selection untouched.
        with(binding.debugView) {
            root.isVisible = state.isDebugMode

            val apiButtonId =
                when (state.apiEnv) {
                    ApiEnvironment.PROD -> apiProdRadioButton.id
                    ApiEnvironment.STAGING -> apiStagingRadioButton.id
                    ApiEnvironment.DEV -> apiDevRadioButton.id
                    null -> null
                }
            apiButtonId?.takeIf { it != apiRadioButtons.checkedRadioButtonId }
                ?.let { apiRadioButtons.check(it) }

            val webApiButtonId =
                when (state.webApiEnv) {
                    WebApiEnvironment.PROD -> webApiProdRadioButton.id
                    WebApiEnvironment.STAGING -> webApiStagingRadioButton.id
                    WebApiEnvironment.DEV -> webApiDevRadioButton.id
                    null -> null
                }
            webApiButtonId?.takeIf { it != webApiRadioButtons.checkedRadioButtonId }
                ?.let { webApiRadioButtons.check(it) }

            val searchButtonId =
                when (state.searchEngineType) {
                    SearchEngine.AUTO -> searchAutoRadioButton.id
                    SearchEngine.GOOGLE -> searchGoogleRadioButton.id
                    SearchEngine.BING -> searchBingRadioButton.id
                    SearchEngine.BY_SERVER -> searchByServerRadioButton.id
                    null -> null
                }
            searchButtonId?.takeIf { it != searchRadioButtons.checkedRadioButtonId }
                ?.let { searchRadioButtons.check(it) }

            val imageEngineButtonId =
                when (state.imageEngineType) {
                    ImageEngine.BY_SERVER -> imageByServerRadioButton.id
                    ImageEngine.DREAMSTUDIO -> imageDreamstudioRadioButton.id
                    ImageEngine.PROXY -> imageProxyRadioButton.id
                    null -> null
                }
            imageEngineButtonId?.takeIf { it != imageEngineRadioButtons.checkedRadioButtonId }
                ?.let { imageEngineRadioButtons.check(it) }

            // These switches are set after their listeners are attached in bindDebugListeners, so
            // a changed value calls the matching view-model toggle.
            testModeSwitch.isChecked = state.alwaysSubscribedEnabled
            debugLogsSwitch.isChecked = state.fullAnalyticsEnabled
            autoSaveSwitch.isChecked = state.bannerInfoEnabled
        }
    }

    /**
     * Each group and switch forwards its change through a handler declared as an extension on the
     * debug binding, so the button ids are resolved against that binding.
     */
    private fun bindDebugListeners() {
        with(binding.debugView) {
            apiRadioButtons.setOnCheckedChangeListener { _, checkedId ->
                onDebugApiEnvironmentChanged(checkedId)
            }
            searchRadioButtons.setOnCheckedChangeListener { _, checkedId ->
                onDebugSearchEngineChanged(checkedId)
            }
            imageEngineRadioButtons.setOnCheckedChangeListener { _, checkedId ->
                onDebugImageEngineChanged(checkedId)
            }
            webApiRadioButtons.setOnCheckedChangeListener { _, checkedId ->
                onDebugWebApiChanged(checkedId)
            }
            testModeSwitch.setOnCheckedChangeListener { _, isChecked -> onTestModeChecked(isChecked) }
            debugLogsSwitch.setOnCheckedChangeListener { _, isChecked -> onDebugLogsChecked(isChecked) }
            autoSaveSwitch.setOnCheckedChangeListener { _, isChecked -> onAutoSaveChecked(isChecked) }
        }
    }

    /**
     * An id that matches no known button, such as -1 after the group is cleared, maps to null, and
     * nothing is sent to the view model.
     */
    private fun LayoutDebugViewBinding.onDebugApiEnvironmentChanged(checkedId: Int) {
        val environment =
            when (checkedId) {
                apiProdRadioButton.id -> ApiEnvironment.PROD
                apiStagingRadioButton.id -> ApiEnvironment.STAGING
                apiDevRadioButton.id -> ApiEnvironment.DEV
                else -> null
            }
        environment?.let(viewModel::onApiEnvSelected)
    }

    /**
     * Follows the same id-to-value mapping as the API handler, with unmatched ids ignored.
     */
    private fun LayoutDebugViewBinding.onDebugSearchEngineChanged(checkedId: Int) {
        val searchEngine =
            when (checkedId) {
                searchGoogleRadioButton.id -> SearchEngine.GOOGLE
                searchAutoRadioButton.id -> SearchEngine.AUTO
                searchByServerRadioButton.id -> SearchEngine.BY_SERVER
                searchBingRadioButton.id -> SearchEngine.BING
                else -> null
            }
        searchEngine?.let(viewModel::onSearchEngineSelected)
    }

    /**
     * Unmatched ids yield null and are ignored, as in the other radio-group handlers.
     */
    private fun LayoutDebugViewBinding.onDebugImageEngineChanged(checkedId: Int) {
        val imageEngine =
            when (checkedId) {
                imageProxyRadioButton.id -> ImageEngine.PROXY
                imageDreamstudioRadioButton.id -> ImageEngine.DREAMSTUDIO
                imageByServerRadioButton.id -> ImageEngine.BY_SERVER
                else -> null
            }
        imageEngine?.let(viewModel::onImageEngineSelected)
    }

    /**
     * Maps the checked web API button to its environment. Any other id is dropped.
     */
    private fun LayoutDebugViewBinding.onDebugWebApiChanged(checkedId: Int) {
        val webApiEnvironment =
            when (checkedId) {
                webApiStagingRadioButton.id -> WebApiEnvironment.STAGING
                webApiProdRadioButton.id -> WebApiEnvironment.PROD
                webApiDevRadioButton.id -> WebApiEnvironment.DEV
                else -> null
            }
        webApiEnvironment?.let(viewModel::onWebApiEnvSelected)
    }

    /**
     * The test-mode switch drives the view model's always-subscribed flag.
     */
    private fun onTestModeChecked(isChecked: Boolean) {
        viewModel.onAlwaysSubscribedToggled(isChecked)
    }

    /**
     * The debug-logs switch drives the full-analytics flag.
     */
    private fun onDebugLogsChecked(isChecked: Boolean) {
        viewModel.onFullAnalyticsToggled(isChecked)
    }

    /**
     * The auto-save switch drives the banner-info flag.
     */
    private fun onAutoSaveChecked(isChecked: Boolean) {
        viewModel.onBannerInfoToggled(isChecked)
    }
}
