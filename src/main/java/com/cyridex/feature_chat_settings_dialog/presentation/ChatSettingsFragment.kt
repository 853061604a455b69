/*
 * Shows a chat settings screen with three lists and an apply button, and sends every click to
 * ChatSettingsViewModel. The view model answers in two ways: with states, which onState uses to
 * redraw the lists, and with one-off actions, which onAction handles. A SaveAction hands the
 * chosen settings and model back to the previous screen as a fragment result and then leaves. A
 * NavigateToSubscriptionAction opens a web screen and waits for its result before reporting the
 * model choice to the view model.
 */
package com.cyridex.feature_chat_settings_dialog.presentation

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import android.app.Activity
import android.view.View
import androidx.core.view.updatePadding
import androidx.core.os.bundleOf
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import app.base.presentation.BaseFragment
import chatsettings.R
import com.cyridex.feature_chat_settings_dialog.databinding.FragmentChatSettingsBinding
import com.cyridex.feature_chat_settings_dialog.presentation.ChatSettingsViewModel.ChatSettingsViewAction
import com.cyridex.feature_chat_settings_dialog.presentation.ChatSettingsViewModel.ChatSettingsViewAction.NavigateToSubscriptionAction
import com.cyridex.feature_chat_settings_dialog.presentation.ChatSettingsViewModel.ChatSettingsViewAction.SaveAction
import com.cyridex.feature_chat_settings_dialog.presentation.ChatSettingsViewModel.ChatSettingsViewAction.ShowUnavailabilityReasonAction
import com.cyridex.feature_chat_settings_dialog.presentation.ChatSettingsViewModel.ChatSettingsViewState
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import haptic.HapticHelper
import utils.navigateSafeWithDirections
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import chatsettings.ChatSettingsAdapter as ChatSettingAdapter
import chatsettings.GptModelAdapter

class ChatSettingsFragment :
    BaseFragment<ChatSettingsViewState, ChatSettingsViewAction>(
        R.layout.fragment_chat_settings
    ) {

    private val router: HapticHelper by inject()
    override val binding: FragmentChatSettingsBinding by viewBinding(FragmentChatSettingsBinding::bind)

    override val viewModel: ChatSettingsViewModel by viewModel()

    override fun setupViews() {
        super.setupViews()
        setupInsets()
        setupToolbar()
        setupModelList()
        setupSettingsList()
        setupChipList()
        setupApplyButton()
    }

    /**
     * The toolbar's own navigation listener replaces the one set up by setupWithNavController, so
     * back clicks also give haptic feedback.
     */
    private fun setupToolbar() = with(binding.toolbar) {
        setupWithNavController(findNavController())
        setNavigationOnClickListener(::onNavigationClick)
        setTitle(common.R.string.chat_settings_title)
    }

    private fun onNavigationClick(view: View) {
        router.performHapticFeedback(view)
        findNavController()
            .popBackStack()
    }

    /**
     * modelList gets a ChatSettingAdapter and, in onState, is filled with the length items, not
     * the model items.
     */
    private fun setupSettingsList() {
        binding.modelList.adapter = ChatSettingAdapter(viewModel::onItemClick)
    }

    /**
     * With itemAnimator cleared, list updates in optionList show no change animations.
     */
    private fun setupModelList() {
        binding.optionList.apply {
            itemAnimator = null
            adapter = GptModelAdapter(viewModel::onModelItemClick)
        }
    }

    private fun setupApplyButton() {
        binding.actionButton.setOnClickListener(::onApplyClick)
    }

    private fun onApplyClick(view: View) {
        viewModel.onSaveClick()
    }

    private fun setupInsets() {
        // The bottom padding equals the navigation bar height, so the last content can scroll
        // clear of it. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollContainer) { v, container ->
            v.updatePadding(
                bottom = container.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
            )

            container
        }
    }

    private fun setupChipList() {
        val adapter = ChatSettingAdapter(viewModel::onItemClick)
        // ROW direction lays the tone chips out left to right in rows instead of a single vertical
        // column.
        val layoutManager = FlexboxLayoutManager(requireContext()).apply {
            this.flexDirection = FlexDirection.ROW
        }

        binding.presetList.apply {
            this.adapter = adapter
            this.layoutManager = layoutManager
        }
    }

    private fun showSubscriptionScreen(action: NavigateToSubscriptionAction) {
        // The listener is registered before navigating, so the subscription screen's result is
        // caught when this fragment resumes. action.gptModel is captured here, so the result
        // applies to the model that triggered the flow.
        setFragmentResultListener("SUBSCRIPTION_REQUEST_KEY") { _, bundle ->
            viewModel.onModelSelected(
                bundle.getInt("SUBSCRIPTION_REQUEST_KEY") == Activity.RESULT_OK,
                action.gptModel,
            )
            // Clearing after the first result means each subscription flow reports once. A later
            // flow registers its own listener with its own model.
            clearFragmentResultListener("SUBSCRIPTION_REQUEST_KEY")
        }

        navigateSafeWithDirections(
            findNavController(),
            OpenHtmlWebViewFeatures.create(action.htmlType, action.placement),
        )
    }

    override fun onAction(action: ChatSettingsViewAction) {
        super.onAction(action)
        when (action) {
            is SaveAction -> {
                // The result is set before navigateUp, so it is already waiting when the previous
                // screen's listener for this key becomes active.
                setFragmentResult(
                    "CHAT_SETTINGS_REQUEST_KEY",
                    bundleOf(
                        "CHAT_SETTINGS_REQUEST_KEY" to action
                            .chatSettings,
                        "CHAT_SETTINGS_MODEL_REQUEST_KEY" to action
                            .selectedModel,
                    ),
                )

                findNavController()
                    .navigateUp()
            }

            is NavigateToSubscriptionAction -> showSubscriptionScreen(action)
            is ShowUnavailabilityReasonAction -> showErrorMessage(action)
            else -> Unit
        }
    }

    override fun onState(state: ChatSettingsViewState) {
        super.onState(state)

        // The safe casts mean a list whose adapter is not of the expected type is left unchanged
        // instead of throwing.
        with(binding) {
            (modelList.adapter as? ChatSettingAdapter)?.submitList(state.lengthItems)
            (presetList.adapter as? ChatSettingAdapter)?.submitList(state.toneItems)
            (optionList.adapter as? GptModelAdapter)?.submitList(state.modelItems)
        }
    }

    private fun showErrorMessage(action: ShowUnavailabilityReasonAction) {
        // The model's caption is passed as the format argument of the reason string, so the
        // message names the unavailable model.
        val model = resources.getString(action.gptModel.captionRes)
        val message =
            resources.getString(action.modelUnavailabilityReason.reasonRes, model)
        showToast(message)
    }
}
