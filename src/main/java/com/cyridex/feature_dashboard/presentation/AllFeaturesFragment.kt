/*
 * Shows every feature as one list and turns the view model's navigation actions into destinations:
 * chats opened with ChatFragmentArgs, photo capture, text recognition, the paywall and the upload
 * screens. Results from those screens come back through fragment result listeners registered in
 * onCreate. They are passed to the view model, which decides the next action. The photo prompt
 * chosen before capture is kept in a field and in the saved state, so the photo and recognition
 * results can be paired with it after the fragment is recreated.
 */
package com.cyridex.feature_dashboard.presentation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseFragment
import app.ui.navigateSafe
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_chat.presentation.chat.ChatFragmentArgs
import com.cyridex.feature_dashboard.R
import com.cyridex.feature_dashboard.databinding.FragmentAllFeaturesBinding
import com.cyridex.feature_dashboard.presentation.AllFeaturesViewModel.AllFeaturesAction
import com.cyridex.feature_dashboard.presentation.AllFeaturesViewModel.AllFeaturesViewState
import com.cyridex.lib_prompts.model.Prompt
import haptic.HapticHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** All features: the feature list; a tap opens the feature, behind the paywall where it is premium. */
class AllFeaturesFragment : BaseFragment<AllFeaturesViewState, AllFeaturesAction>(R.layout.fragment_all_features) {
    override val binding by viewBinding(FragmentAllFeaturesBinding::bind)
    override val viewModel by viewModel<AllFeaturesViewModel>()
    private val hapticHelper by inject<HapticHelper>()

    /** The photo-summary prompt while its photo is taken and read; the task a purchase unlocks. */
    private var photoPrompt: Prompt? = null
    /**
     * Set when the paywall opens and handed back to the view model along with the purchase result;
     * until then it is a no-op.
     */
    private var onSubscribed: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the listeners below can fire, so a result arriving after recreation
        // still sees the prompt chosen before capture.
        photoPrompt = savedInstanceState?.getParcelable("photoPrompt")
        setFragmentResultListener("TAKE_PHOTO_REQUEST_KEY") { _, result ->
            result.getParcelable<Uri>("TAKE_PHOTO_PROCESSED_URI")?.let { viewModel.onPhotoForRecognitionTaken(it, photoPrompt) }
        }
        // The recognized text is stored under the request key itself, hence getString(key).
        setFragmentResultListener("TEXT_RECOGNITION_REQUEST_KEY") { key, result ->
            result.getString(key)?.let { viewModel.onInputTextRecognized(it, photoPrompt) }
        }
        setFragmentResultListener("SUBSCRIPTION_REQUEST_KEY") { key, result ->
            viewModel.onSubscriptionChecked(result.getInt(key) == Activity.RESULT_OK, onSubscribed)
        }
        // The three upload screens all return plain text under their own request key and end in
        // the same view model call.
        for (key in listOf("UPLOAD_DOC_REQUEST_KEY", "UPLOAD_FROM_URL_REQUEST_KEY", "UPLOAD_YOUTUBE_REQUEST_KEY")) {
            setFragmentResultListener(key) { _, result -> result.getString(key)?.let(viewModel::onTextUploaded) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("photoPrompt", photoPrompt)
    }

    override fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.featureList.adapter = AllFeatureAdapter(viewModel::onItemClicked, hapticHelper)
    }

    /**
     * The cast relies on the AllFeatureAdapter set in setupViews.
     */
    override fun onState(state: AllFeaturesViewState) {
        (binding.featureList.adapter as AllFeatureAdapter).submitList(state.features)
    }

    override fun onAction(action: AllFeaturesAction) {
        when (action) {
            is AllFeaturesAction.NavigateToPromptChatAction -> openChat(ChatFragmentArgs(prompt = action.prompt))
            is AllFeaturesAction.NavigateToFileChatAction -> openChat(ChatFragmentArgs(textId = action.textId))
            is AllFeaturesAction.NavigateToSummaryByPhotoChatAction -> openChat(ChatFragmentArgs(query = action.text, sendText = true))
            AllFeaturesAction.NavigateToWebSearchChatAction -> openChat(ChatFragmentArgs(withWebSearch = true))
            AllFeaturesAction.NavigateToProImageChatAction -> openChat(ChatFragmentArgs(withProImageSettings = true))
            is AllFeaturesAction.NavigateToTakePhotoForRecognitionAction -> {
                // Stored before navigating so the crop and recognition results can be matched to
                // this prompt.
                photoPrompt = action.photoPrompt
                navigate(R.id.action_global_crop, bundleOf("imageName" to "ocr_image.jpg"))
            }
            is AllFeaturesAction.NavigateToTextRecognitionAction ->
                navigate(R.id.openTextRecognition, bundleOf("imageUri" to action.imageUri, "place" to "all_features"))
            is AllFeaturesAction.NavigateToSubscriptionAction -> {
                // Kept so the SUBSCRIPTION_REQUEST_KEY listener can pass it to
                // onSubscriptionChecked.
                onSubscribed = action.onSuccess
                navigate(R.id.openHtmlWebViewFeature, bundleOf("htmlType" to action.htmlType, "placement" to action.placement))
            }
            AllFeaturesAction.NavigateToYoutubeUploadAction -> navigate(R.id.action_global_youtube_upload)
            AllFeaturesAction.NavigateToSyroRioAction -> navigate(R.id.action_global_url_upload)
            AllFeaturesAction.NavigateToTalmeNexAction -> navigate(R.id.action_global_doc_upload)
            AllFeaturesAction.NavigateToImageUploadAction -> navigate(R.id.action_global_image_upload)
        }
    }

    /**
     * Every chat variant goes to the same destination; only the fields set in ChatFragmentArgs
     * differ.
     */
    private fun openChat(args: ChatFragmentArgs) = navigate(R.id.action_open_chat, args.toBundle())

    private fun navigate(id: Int, args: Bundle? = null) = findNavController().navigateSafe(id, args)
}
