/*
 * Shows the dashboard list and chat input, and forwards user intents to a listener found on the
 * grandparent fragment. Input and adapter callbacks go either to DashboardViewModel or straight to
 * that listener. The view model answers with Actions, which onAction maps one-to-one onto listener
 * calls, and with states, which onState pushes into the adapter and the input. Voice input goes
 * through PermissionManager and permissionLauncher, so voice chat opens only after the permission
 * is granted. When no ancestor implements DashboardParentListener, every navigation call is
 * skipped silently.
 */
package com.cyridex.feature_dashboard.presentation

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_dashboard.R
import com.cyridex.feature_dashboard.databinding.FragmentDashboardBinding
import haptic.HapticHelper
import listeners.DashboardParentListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.PermissionManager
import scrolling.ScrollableToTop

internal class DashboardFragment :
    BaseFragment<DashboardViewModel.DashboardViewState, DashboardViewModel.Action>(R.layout.fragment_dashboard),
    ScrollableToTop {
    override val binding: FragmentDashboardBinding by viewBinding(FragmentDashboardBinding::bind)
    override val viewModel by viewModel<DashboardViewModel>()

    /**
     * Injected HapticHelper, handed both to the input callbacks and to the adapter, so both use
     * the same instance.
     */
    private val actionsViewModel by inject<HapticHelper>()

    /**
     * Registered in a property initializer so registration happens while the fragment is created,
     * as the Activity Result API requires before STARTED. The callback passes the grant result to
     * PermissionManager.requestPermission, whose onPermissionGranted opens voice chat.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            PermissionManager.requestPermission(
                activity = requireActivity(),
                isPermissionGranted = isGranted,
                permission = Manifest.permission.RECORD_AUDIO,
                permissionNameResId = R.string.record_audio_permission_name,
                onPermissionGranted = {
                    findParentListener()?.openChat(isVoice = true)
                },
            )
        }

    override fun setupViews() {
        super.setupViews()
        bindInputListeners()
        setupRecyclerView()
    }

    private fun bindInputListeners() {
        binding.chatInput.apply {
            // Activation opens the chat; deactivation does nothing, and the Unit branch only keeps
            // the if usable as an expression.
            onActivatedListener = { isActivated ->
                if (isActivated) findParentListener()?.openChat() else Unit
            }

            onSendClicked = {
                actionsViewModel.performHaptic(binding.chatInput)
                findParentListener()?.openChat()
            }

            onAddClicked = {
                actionsViewModel.performHaptic(binding.chatInput)
                findParentListener()?.openChat(isAttachedFile = true)
            }

            // Voice chat opens through onPermissionGranted; when a request is needed,
            // PermissionManager gets permissionLauncher and the grant arrives in the launcher
            // callback above.
            onVoiceClicked = {
                actionsViewModel.performHaptic(binding.chatInput)

                PermissionManager.checkAndRequestPermission(
                    activity = requireActivity(),
                    permission = Manifest.permission.RECORD_AUDIO,
                    permissionNameResId = R.string.record_audio_permission_name,
                    requestPermissionLauncher = permissionLauncher,
                    onPermissionGranted = { findParentListener()?.openChat(isVoice = true) },
                )
            }
        }
    }

    private fun setupRecyclerView() {
        // Arguments are positional, so their order must match DashboardAdapter's constructor; only
        // the banner click bypasses the view model.
        binding.itemList.adapter = DashboardAdapter(
            viewModel::onFeatureClicked,
            viewModel::onPromptSelected,
            viewModel::onPromptClicked,
            viewModel::onPremiumFeatureClicked,
            viewModel::onItemClicked,
            viewModel::onShowAllFeaturesClicked,
            { findParentListener()?.onBannerClicked() },
            actionsViewModel,
        )
    }

    override fun onAction(action: DashboardViewModel.Action) {
        when (action) {
            is DashboardViewModel.Action.NavigateToQueryChatAction -> findParentListener()?.openQuery(query = action.query)
            is DashboardViewModel.Action.NavigateToPromptChatAction -> findParentListener()?.openPrompt(prompt = action.prompt)
            is DashboardViewModel.Action.GetSummaryByPhotoAction -> findParentListener()?.openSummaryPrompt(prompt = action.photoPrompt)
            is DashboardViewModel.Action.RecognizeTextAction -> findParentListener()?.openTextRecognition()
            is DashboardViewModel.Action.OpenPremiumFeatureAction -> findParentListener()?.openPremiumFeature(action.controllableFeature)
            is DashboardViewModel.Action.ShowAllFeaturesAction -> findParentListener()?.showAllFeatures()
        }
    }

    override fun onState(state: DashboardViewModel.DashboardViewState) {
        val recycler = binding.itemList
        // Makes sure an adapter exists before the cast below; if a state arrives before setupViews
        // has run, this also binds the input listeners.
        if (recycler.adapter == null) setupViews()
        with(recycler.adapter as DashboardAdapter) {
            submitList(state.displayItems)
            // Comparing with true treats null and false alike, so the scroll runs only when
            // handleIfNotHandled returns true. Posting defers it until after the current work on
            // the main thread.
            if (state.scrollTop.handleIfNotHandled() == true) {
                recycler.post {
                    recycler.scrollToPosition(0)
                }
            }
        }
        // A null voiceInput leaves whatever text is already in the input unchanged.
        state.voiceInput?.let { binding.chatInput.text = it }
    }

    /**
     * Looks two levels up, at the parent's parent; a missing or non-matching ancestor yields null.
     */
    private fun findParentListener(): DashboardParentListener? = parentFragment?.parentFragment as? DashboardParentListener

    override fun scrollToTop() {
        // Animated, unlike the instant jump that onState makes.
        binding.itemList.smoothScrollToPosition(0)
    }

    override fun onDestroy() {
        // Unregisters the launcher before super.onDestroy so its callback is released together
        // with the fragment.
        permissionLauncher.unregister()
        super.onDestroy()
    }
}
