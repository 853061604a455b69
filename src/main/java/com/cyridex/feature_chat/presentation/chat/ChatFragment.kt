/*
 * Connects the chat screen's views to ChatViewModel. The setup methods attach adapters and
 * listeners that pass clicks, scrolling and keyboard movement to the view model. onState draws
 * each ChatState into the message list, the input field, the toolbar menu, the tools and
 * attachment rows and the listen panel. onAction turns each one-off ChatEffect into navigation, a
 * dialog, a toast or snackbar, a permission request or a file operation. To open another screen,
 * the fragment registers a fragment result listener under a string key and then navigates; each
 * listener removes itself once it has read the result. Listeners are removed in onDestroyView and
 * the result launchers are unregistered in onDestroy.
 */
package com.cyridex.feature_chat.presentation.chat

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import ui.alert.ChatAlertDialogBuilder
import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_chat.databinding.FragmentChatBinding
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatEffect
import com.cyridex.feature_chat.presentation.chat.ChatViewModel.ChatState
import com.cyridex.lib_chat_settings.model.ChatSettings
import com.cyridex.lib_image_settings.model.ImageSettings
import com.cyridex.lib_open_ai.client.GptModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDividerItemDecoration
import utils.dpToPx
import app.ui.navigateSafe
import app.res2.R
import files.copyToCache
import haptic.HapticHelper
import intents.copyToClipboard
import intents.openFileUri
import intents.openUrlInBrowser
import intents.shareUri
import app.interaction.ActionType
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.chat.payload.InputPayloadAdapter
import permission.MultiplePermissionsManager
import permission.PermissionManager
import app.tts.TtsStatus as ListenStatus
import kotlinx.coroutines.Dispatchers
import app.review.ReviewLauncher
import timber.log.Timber
import presentation.tools.ToolsAdapter
import uris.getCaptureUri
import uris.getFileUri
import uris.openUri
import voice.input.VoiceInputResult
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.math.max
import app.res2.R as DesignR
import app.res2.R as StringsR
import app.res2.R as TtsR

/**
 * A [BaseFragment] that displays chats.
 */
class ChatFragment : BaseFragment<ChatState, ChatEffect>(R.layout.fragment_chat) {

    /**
     * Bound from the inflated fragment_chat layout; every view reached below comes through this
     * binding.
     */
    override val binding: FragmentChatBinding by viewBinding(FragmentChatBinding::bind)

    /**
     * Receives every user event the listeners below forward. It is also read directly for its
     * current state, in onProgress and navigateToImageSettings.
     */
    override val viewModel: ChatViewModel by viewModel()

    private val reviewLauncher: ReviewLauncher by inject()


    /**
     * Kept as a field because activity result launchers must be registered before the fragment is
     * started. The picked URI list, which is empty when the picker is cancelled, goes straight to
     * the view model.
     */
    private val pickFilesLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            viewModel.onFilesAccepted(uris)
        }

    /**
     * Takes the photo into the URI that takePicture builds. The view model hears only when the
     * camera reports a saved image, so cancelling changes nothing.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isTaken ->
            if (isTaken) {
                // The image is already in the file from the TakePicture effect, so nothing is
                // passed here.
                viewModel.onTakePictureGranted()
            }
        }

    private val hapticHelper: HapticHelper by inject()

    /**
     * Gap in pixels, passed as both arguments of ItemSpacingDecoration. It is lazy so resources
     * are read only after the fragment has a context.
     */
    private val itemSpacing by lazy {
        resources.getDimensionPixelSize(DesignR.dimen.chat_item_spacing)
    }

    // How far the last item may reach below the list before the scroll-down button is shown
    private val scrollDownThreshold by lazy { dpToPx(64) }

    /**
     * Kept in a field so onDestroyView removes the same instance that setupRecycler added.
     */
    private val itemDecoration by lazy {
        ItemSpacingDecoration(itemSpacing, itemSpacing)
    }

    /**
     * Reports on every scroll whether the top row has reached the list's top edge. It is a field
     * so the same instance can be removed in onDestroyView.
     */
    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateTopItemVisibility()
            }
        }
    }

    /**
     * Rows attach and detach on scrolling and on list changes. Rechecking at each event keeps the
     * scroll-down decision in step with whether the last row is laid out.
     */
    private val childAttachListener by lazy {
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                updateScrollDownVisibility()
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                updateScrollDownVisibility()
            }
        }
    }

    /**
     * Result handler for the single RECORD_AUDIO request. It passes the grant flag, the rationale
     * text and startListen as the success action to PermissionManager.
     */
    private val recordAudioPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            PermissionManager.requestPermission(
                requireActivity(),
                isGranted,
                Manifest.permission.RECORD_AUDIO,
                StringsR.string.record_audio_permission_rationale,
                { viewModel.startListen() },
            )
        }

    /**
     * Used only on API 28 and lower, where saving to shared storage needs WRITE_EXTERNAL_STORAGE.
     * On success it saves whatever tempFile holds at that moment.
     */
    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            MultiplePermissionsManager.handlePermissionResults(
                requireActivity(),
                permissions,
                StringsR.string.storage_permission_rationale,
                { tempFile?.let { viewModel.saveImage(it) } },
            )
        }

    // Image waiting for the storage permission before it is saved
    private var tempFile: File? = null

    /**
     * Runs on each navigation change and replaces the navigation icon set by
     * setupWithNavController with the back icon. The isAdded check stops requireContext from
     * throwing once the fragment is detached.
     */
    private val destinationListener =
        NavController.OnDestinationChangedListener { _, _, _ ->
            if (!isAdded) return@OnDestinationChangedListener
            binding.toolbar.navigationIcon =
                AppCompatResources.getDrawable(requireContext(), DesignR.drawable.ic_back)
        }

    /**
     * Each step only attaches adapters and listeners; nothing is drawn until onState. onState
     * casts the message adapter, so setupRecycler must run before the first state arrives.
     */
    override fun setupViews() {
        super.setupViews()
        setupRecycler()
        setupToolbar()
        setupInput()
        setupPayloadRecycler()
        setupScrollDown()
        setupListenView()
        setupToolsRecycler()
        setupWindowInsets()
    }

    private fun setupRecycler() = with(binding.messageList) {
        // Keeps up to 10 off-screen rows bound, so scrolling back to them skips rebinding.
        setItemViewCacheSize(10)

        // Every argument hands a row event either to a view model method or to a click reference
        // object wrapping the view model. The one exception is the save-image lambda, which
        // handles the storage permission first.
        adapter = ChatAdapter(
            lifecycle,
            hapticHelper,
            viewModel::onMessageActionClicked,
            { file: File ->
                tempFile = file
                // On API 28 (P) and lower, the file is held in tempFile and the write permission
                // is requested. The result handler then saves it. From API 29 the save goes
                // straight to the view model.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // Starts the permission request through the main-thread lifecycle scope of the
                    // view. If the view is destroyed first, the request is cancelled.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        storagePermissionLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    }
                } else {
                    viewModel.saveImage(file)
                }
            },
            { file: File -> viewModel.shareImage(file) },
            viewModel::onLoadVisualizationFailed,
            viewModel::onLoadVisualizationSuccess,
            viewModel::onRetryGetImageUrl,
            viewModel::onSystemMessageClicked,
            viewModel::onSpannedTextFail,
            viewModel::onImageClicked,
            viewModel::onFollowUpQuestionClicked,
            viewModel::onFollowUpSettingsButtonClicked,
            viewModel::onModelCompareItemClicked,
            viewModel::onModelCompareSettingsButtonClicked,
            UnsentMessageClickRef(viewModel),
            ChatSettingsBadgeRef(viewModel),
            ImageSettingsBadgeRef(viewModel),
            FileMessageClickRef(viewModel),
            StopSearchClickRef(viewModel),
            viewModel::onLinkClicked,
            SourceLinkClickRef(viewModel),
            ItemLongClickRef(viewModel),
            FileActionClickRef(viewModel),
        )
        // Spacing from itemDecoration applies to every row.
        addItemDecoration(itemDecoration)
        // With no item animator, list updates from submitList appear at once instead of animating.
        itemAnimator = null
        addOnScrollListener(scrollListener)
        // Both listeners are removed again in onDestroyView.
        addOnChildAttachStateChangeListener(childAttachListener)
    }

    /**
     * Links the toolbar title and up button to the navigation graph, then replaces the default
     * behaviour with the listeners below.
     */
    private fun setupToolbar() = with(binding.toolbar) {
        setupWithNavController(findNavController())
        findNavController().addOnDestinationChangedListener(destinationListener)
        // The view model is told whether the listen panel was open before the fragment navigates
        // up.
        setNavigationOnClickListener {
            hapticHelper.perform(it)
            viewModel.onBackPressed(binding.listenView.isVisible)
            findNavController().navigateUp()
        }
        // Every menu click is reported as handled, including ids not listed here.
        setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_listen -> {
                    hapticHelper.perform(view)
                    viewModel.onListenClicked(binding.listenView.isVisible)
                }

                R.id.action_reset_chat -> {
                    hapticHelper.perform(view)
                    viewModel.onResetChatClicked()
                }
            }
            true
        }

        // The model button is a custom action view. Without one, the click wiring is skipped and
        // the rest of the setup is already done.
        val actionView: View = menu.findItem(R.id.action_model).actionView ?: return@with
        actionView.setOnClickListener {
            viewModel.onAvailableModelsClicked()
        }
    }

    /**
     * Each input callback gives haptic feedback on the input view and then forwards to the view
     * model; only text changes skip the haptic.
     */
    private fun setupInput() = with(binding.chatInput) {
        onSendClicked = { text ->
            hapticHelper.perform(binding.chatInput)
            viewModel.onSendClicked(text)
        }
        onStopClicked = {
            hapticHelper.perform(binding.chatInput)
            viewModel.onStopProgressClicked()
        }
        onAddClicked = {
            hapticHelper.perform(binding.chatInput)
            viewModel.onAddClicked()
        }
        onClearClicked = {
            hapticHelper.perform(binding.chatInput)
            viewModel.onClearClicked()
        }
        onVoiceClicked = {
            hapticHelper.perform(binding.chatInput)
            viewModel.onVoiceInputClicked()
        }
        onImageSettingsClicked = {
            hapticHelper.perform(binding.chatInput)
            viewModel.onImageSettingsBadgeClicked()
        }
        // Null text is sent as an empty string, so the view model never receives null.
        onTextEntered = { viewModel.onTextEntered(it.orEmpty()) }
    }

    /**
     * The attachment row shows items waiting to be sent; a delete tap passes the item to the view
     * model.
     */
    private fun setupPayloadRecycler() = with(binding) {
        inputPayloadRecycler.adapter = InputPayloadAdapter(viewModel::onDeleteInputPayloadItemClicked)
        val decoration = MaterialDividerItemDecoration(root.context, MaterialDividerItemDecoration.HORIZONTAL)
        // A 4dp horizontal gap between attachments, also drawn after the last item because
        // isLastItemDecorated is true.
        decoration.dividerThickness = dpToPx(4)
        decoration.setDividerColorResource(root.context, DesignR.color.divider)
        decoration.isLastItemDecorated = true
        inputPayloadRecycler.addItemDecoration(decoration)
    }

    /**
     * Keeps the tools panel and the keyboard in step. The animation callback handles keyboard show
     * and hide, and the insets listener pads the container and sizes the tools row to the
     * keyboard's height.
     */
    private fun setupWindowInsets() {
        // Set on the activity's root view, so it can still fire while this fragment's view is
        // going away. DISPATCH_MODE_STOP keeps the callback from being passed down to child views.
        ViewCompat.setWindowInsetsAnimationCallback(
            requireActivity().window.decorView.rootView,
            object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
                // When a keyboard animation ends with the keyboard hidden while the tools row is
                // showing, the row is hidden and the view model is told.
                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    super.onEnd(animation)
                    // runCatching absorbs exceptions such as requireActivity throwing after the
                    // fragment is detached.
                    runCatching {
                        val isKeyboardVisible =
                            ViewCompat.getRootWindowInsets(requireActivity().window.decorView)
                                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

                        // Animations that do not include the IME type, such as system bar changes,
                        // are ignored.
                        if ((animation.typeMask and WindowInsetsCompat.Type.ime()) != WindowInsetsCompat.Type.ime()) return

                        if (!isKeyboardVisible && binding.toolsRecycler.isVisible) {
                            binding.toolsRecycler.isVisible = false
                            viewModel.onKeyboardChanged()
                        }
                    }
                }

                // Runs on each frame of an inset animation. It shows the tools row while the
                // keyboard is opening, but only if the state asks for tools.
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: List<WindowInsetsAnimationCompat>,
                ): WindowInsetsCompat {
                    runCatching {
                        // Only the first running animation is checked; with none running, the mask
                        // is 0 and the frame is skipped.
                        val animation = runningAnimations.firstOrNull()
                        if (((animation?.typeMask ?: 0) and WindowInsetsCompat.Type.ime()) != WindowInsetsCompat.Type.ime()) return insets

                        val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                        val isToolsState = viewModel.state.value.isToolsVisible

                        if (isKeyboardVisible && isToolsState) {
                            if (!binding.toolsRecycler.isVisible) {
                                binding.toolsRecycler.isVisible = true
                            }
                        }
                    }
                    // The insets are returned unchanged on every path, including exceptions
                    // absorbed by runCatching.
                    return insets
                }
            },
        )

        // Pads the container above whichever is taller, keyboard or navigation bar. Example:
        // imeBottom 900 and navBottom 48 give bottom padding 900, and the tools row gets height
        // 852.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                max(imeBottom, navBottom),
            )

            // The tools row is resized only while the keyboard is visible, so it keeps its last
            // keyboard height after the keyboard closes.
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                binding.toolsRecycler.apply {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        height = imeBottom - navBottom
                    }
                }
                // Called on every inset pass while the keyboard is visible, which may be several
                // times during one keyboard opening.
                viewModel.onKeyboardChanged()
            }
            // The insets are not consumed, so child views still receive them.
            insets
        }
    }

    private fun setupListenView() {
        with(binding.listenView) {
            // The amplitude display is cleared before the view model hears of the close, so no
            // stale waveform stays visible.
            close.setOnClickListener {
                binding.listenView.clearAmplitude()
                viewModel.onListenCloseClicked()
            }

            playPause.setOnClickListener {
                viewModel.onPlayPauseClicked()
            }
        }
    }

    /**
     * A tap reports the click and then scrolls toward the newest message itself, without waiting
     * for a state update.
     */
    private fun setupScrollDown() = with(binding.scrollDownButton) {
        setOnClickListener {
            viewModel.onScrollDownAppearedClicked()
            scrollToLatest()
        }
    }

    private fun setupToolsRecycler() {
        binding.toolsRecycler.adapter =
            ToolsAdapter(hapticHelper, viewModel::onToolItemClicked)
    }

    /**
     * Does nothing when the list has no adapter.
     */
    private fun scrollToLatest() {
        val recycler = binding.messageList
        recycler.adapter?.let { recycler.smoothScrollToPosition(it.itemCount) }
    }

    // region Navigation

    private fun navigateToChatSettings(action: ChatEffect.ModelsUpdate) {
        // Registered before navigating so the settings screen's result is caught. It needs both
        // the ChatSettings and the GptModel; if either is missing, the lambda returns before it
        // clears itself.
        setFragmentResultListener("CHAT_SETTINGS_REQUEST_KEY") { _, bundle ->
            val chatSettings =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The typed Bundle getters exist from API 33 (TIRAMISU). Older versions use
                    // the untyped getter and a safe cast, which gives null for a wrong type.
                    bundle.getParcelable("CHAT_SETTINGS_REQUEST_KEY", ChatSettings::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("CHAT_SETTINGS_REQUEST_KEY") as? ChatSettings
                } ?: return@setFragmentResultListener

            val model =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("CHAT_SETTINGS_MODEL_REQUEST_KEY", GptModel::class.java)
                } else {
                    bundle.getSerializable("CHAT_SETTINGS_MODEL_REQUEST_KEY") as? GptModel
                } ?: return@setFragmentResultListener

            viewModel.onChatSettingsSelected(chatSettings, model)

            // Cleared after use so a later result under this key does not reach this old lambda.
            clearFragmentResultListener("CHAT_SETTINGS_REQUEST_KEY")
        }

        // The map is passed as two parallel arrays. A map's keys and values iterate in matching
        // order, so index i in both arrays refers to the same entry.
        val keys = action.modelUnavailability.keys
        val values = action.modelUnavailability.values

        findNavController().navigateSafe(
            ChatNavigationActions.Factory.openChatSettings(
                action.chatSettings,
                action.model,
                keys.toTypedArray(),
                values.toTypedArray(),
                action.unavailableModels.toTypedArray(),
            ),
        )
    }

    private fun navigateToImageSettings() {
        // A missing or wrongly typed result is ignored, but the listener is cleared either way.
        setFragmentResultListener("IMAGE_SETTINGS_REQUEST_KEY") { _, bundle ->
            val imageSettings =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("IMAGE_SETTINGS_REQUEST_KEY", ImageSettings::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("IMAGE_SETTINGS_REQUEST_KEY") as? ImageSettings
                }

            if (imageSettings != null) {
                viewModel.onImageSettingsSelected(imageSettings)
            }

            clearFragmentResultListener("IMAGE_SETTINGS_REQUEST_KEY")
        }

        // Opens with the image settings from the view model's current state.
        findNavController().navigateSafe(
            ChatNavigationActions.Factory.openImageSettings(viewModel.state.value.imageSettings),
        )
    }

    private fun navigateToInteractionList(action: ChatEffect.ShowMessageActions) {
        // The chosen action type is applied to the message captured from the effect, not read from
        // the result bundle.
        setFragmentResultListener("INTERACTION_LIST_REQUEST_KEY") { _, bundle ->
            val actionType =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("INTERACTION_LIST_CLICKED_TYPE_KEY", ActionType::class.java)
                } else {
                    bundle.getSerializable("INTERACTION_LIST_CLICKED_TYPE_KEY") as? ActionType
                }

            if (actionType != null) {
                viewModel.onMessageActionClicked(action.item, actionType)
            }

            clearFragmentResultListener("INTERACTION_LIST_REQUEST_KEY")
        }

        // The list is told whether the message is the last one and whether visualizing is allowed.
        findNavController().navigateSafe(
            ChatNavigationActions.Factory.openInteractionList(action.isLastMessage, action.isVisualizeAllowed),
        )
    }

    private fun navigateToSubscription(action: ChatEffect.OpenSubscription) {
        // An int equal to Activity.RESULT_OK means the pay button was pressed. A missing key reads
        // as 0, which counts as not pressed.
        setFragmentResultListener("SUBSCRIPTION_REQUEST_KEY") { _, result ->
            val isPayButtonPressed = result.getInt("SUBSCRIPTION_REQUEST_KEY") == Activity.RESULT_OK

            // The subscription and discount flags come from the effect that opened the screen, not
            // from the result.
            viewModel.onSubscriptionWhatsNewStatus(
                isPayButtonPressed,
                action.hasSubscription,
                action.hasDiscount,
            )

            clearFragmentResultListener("SUBSCRIPTION_REQUEST_KEY")
        }

        findNavController().navigateSafe(
            ChatNavigationActions.Factory.openSubscription(action.payload, action.from),
        )
    }

    private fun navigateToTakePhoto() {
        // The listener clears itself before reading the result, so it is removed even when no URI
        // comes back.
        setFragmentResultListener("TAKE_PHOTO_REQUEST_KEY") { _, bundle ->
            clearFragmentResultListener("TAKE_PHOTO_REQUEST_KEY")
            val takenPhotoUri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("TAKE_PHOTO_PROCESSED_URI", Uri::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("TAKE_PHOTO_PROCESSED_URI") as? Uri
                }
            // Only a present URI goes on to text recognition.
            takenPhotoUri?.let(viewModel::onTextRecognitionTaken)
        }
        findNavController().navigateSafe(
            ChatNavigationActions.Factory.openTakePhoto(),
        )
    }

    private fun navigateToTextRecognition(action: ChatEffect.OpenTextRecognition) {
        // Recognized text is inserted into the input field directly, without a round trip through
        // the view model.
        setFragmentResultListener("TEXT_RECOGNITION_REQUEST_KEY") { _, bundle ->
            val text = bundle.getString("TEXT_RECOGNITION_REQUEST_KEY")
            text?.let {
                binding.chatInput.insertText(it)
            }
            clearFragmentResultListener("TEXT_RECOGNITION_REQUEST_KEY")
        }
        findNavController().navigateSafe(
            ChatNavigationActions.Factory.openTextRecognition(action.imageUri, "message_field"),
        )
    }

    private fun navigateToVoiceInput() {
        // A missing or wrongly typed result is dropped, and the listener is cleared either way.
        setFragmentResultListener("VOICE_INPUT_REQUEST_KEY") { _, bundle ->
            val voiceInputResult =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("VOICE_INPUT_REQUEST_KEY", VoiceInputResult::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("VOICE_INPUT_REQUEST_KEY") as? VoiceInputResult
                }

            voiceInputResult?.let { result ->
                viewModel.onVoiceInputResultSelected(result)
            }

            clearFragmentResultListener("VOICE_INPUT_REQUEST_KEY")
        }

        findNavController().navigateSafe(
            ChatNavigationActions.Factory.openVoiceInput(),
        )
    }

    // endregion

    // region Actions
    override fun onAction(action: ChatEffect) {
        // The base class handles the effect first; the when below then covers every ChatEffect
        // case this fragment reacts to.
        super.onAction(action)
        when (action) {
            is ChatEffect.ClearInput -> binding.chatInput.clearText()
            is ChatEffect.SetText -> binding.chatInput.text = action.text
            is ChatEffect.OpenSubscription -> navigateToSubscription(action)
            is ChatEffect.ShowMessage -> showSnackbar(action.messageRes)
            is ChatEffect.ShowToastResource ->
                showToast(
                    getString(
                        action.resource,
                        *action.args.toTypedArray(),
                    ),
                )

            is ChatEffect.OpenUrl -> openUrl(action)
            is ChatEffect.ShareFile -> shareFile(action)
            is ChatEffect.OpenFile -> openFile(action)
            is ChatEffect.ShowCaptionCopied -> {
                // Copies the caption text with the shared clipboard label and shows the copied
                // message.
                copyToClipboard(
                    requireContext(),
                    getString(StringsR.string.clipboard_label),
                    action.text,
                    getString(StringsR.string.copied_to_clipboard),
                )
            }


            is ChatEffect.ShowRateDialog ->
                reviewLauncher.launchRateFlow(action.data, requireActivity())

            is ChatEffect.TakePhoto -> navigateToTakePhoto()
            is ChatEffect.OpenTextRecognition -> navigateToTextRecognition(action)
            is ChatEffect.ScrollToPosition -> binding.messageList.scrollToPosition(action.position)
            is ChatEffect.HideKeyboard -> binding.chatInput.hideKeyboard()
            is ChatEffect.ShowKeyboard -> binding.chatInput.showKeyboard()
            is ChatEffect.ShowMessageOptions -> showMessageOptionsDialog(action.message)
            is ChatEffect.ModelsUpdate -> navigateToChatSettings(action)
            is ChatEffect.ShowCaption -> showCaptionSnackbar(action)
            is ChatEffect.ShowUnavailableDialog -> showUnavailableDialog()
            is ChatEffect.ShowErrorDialog -> showErrorDialog()
            is ChatEffect.ShowUnavailableSnackbar -> showSnackbar(StringsR.string.feature_unavailable)
            is ChatEffect.OpenLink -> openLink(action)
            is ChatEffect.SaveImage -> saveImageToGallery(action)
            is ChatEffect.ShowMessageActions -> navigateToInteractionList(action)
            is ChatEffect.OpenImage ->
                findNavController().navigateSafe(ChatNavigationActions.Factory.openDetailedImage(action.image))

            is ChatEffect.OpenDocument ->
                findNavController().navigateSafe(ChatNavigationActions.Factory.openDocument(action.document))

            is ChatEffect.OpenImageSettings -> navigateToImageSettings()
            is ChatEffect.RequestRecordAudio -> requestRecordAudioPermission()
            is ChatEffect.OpenVoiceInput -> navigateToVoiceInput()
            is ChatEffect.ShowNoticeDialog -> showNoticeDialog()
            is ChatEffect.ResetChat -> showClearChatDialog(action)
            is ChatEffect.PickFiles -> pickFiles(action)
            is ChatEffect.TakePicture -> takePicture(action)
            // The view model's other effects
            is ChatEffect.ShowToast -> showCaptionSnackbar(ChatEffect.ShowCaption(action.model))
            is ChatEffect.ShowError -> showSnackbar(action.messageRes)
            is ChatEffect.SystemMessageAction -> viewModel.onSystemMessageActionShown(action)
            is ChatEffect.ResetChatEffect -> binding.chatInput.clearText()
            is ChatEffect.ReportSent -> showSnackbar(StringsR.string.report_sent)
            is ChatEffect.ShareText -> startActivity(
                android.content.Intent.createChooser(
                    android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(android.content.Intent.EXTRA_TEXT, action.text),
                    null,
                ),
            )
            is ChatEffect.CopyText -> copyToClipboard(
                requireContext(), getString(StringsR.string.clipboard_label), action.text, getString(StringsR.string.copied_to_clipboard),
            )
            is ChatEffect.SetInputText -> binding.chatInput.text = action.text
            is ChatEffect.SelectText ->
                findNavController().navigateSafe(ChatNavigationActions.Factory.openTextSelection(action.text))
            is ChatEffect.ShowTtsLimit -> showSnackbar(StringsR.string.tts_limit_reached)
            is ChatEffect.CloseFollowUpSettings, is ChatEffect.Refresh -> binding.messageList.adapter?.notifyDataSetChanged()
            is ChatEffect.ShowPaywall -> navigateToPaywall(action)
            is ChatEffect.ShowErrorMessage -> showToast(getString(action.resId, *action.formatArgs.toTypedArray()))
            is ChatEffect.ShowGenericError -> showErrorDialog()
            is ChatEffect.ShowLimitError -> showToast(getString(action.resourceId, *action.formatArgs.toTypedArray()))
            is ChatEffect.StartRecognize -> navigateToTakePhoto()
        }
    }

    /** A paywall with its placement; its result goes back to the effect's sender. */
    private fun navigateToPaywall(action: ChatEffect.ShowPaywall) {
        // Shares the subscription key with navigateToSubscription. Registering again for the same
        // key replaces the earlier listener, so only the most recent paywall or subscription
        // request hears the result.
        setFragmentResultListener("SUBSCRIPTION_REQUEST_KEY") { _, result ->
            clearFragmentResultListener("SUBSCRIPTION_REQUEST_KEY")
            // A missing int reads as 0, so only Activity.RESULT_OK counts as paid.
            val isPaid = result.getInt("SUBSCRIPTION_REQUEST_KEY") == Activity.RESULT_OK
            // onResult runs in a coroutine tied to the view's lifecycle and is cancelled if the
            // view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch { action.onResult(isPaid) }
        }
        findNavController().navigateSafe(ChatNavigationActions.Factory.openHtmlWebViewFeature(action.htmlType, action.placement))
    }

    /**
     * Shown as a toast despite the method's name; the text is the selected model's caption placed
     * in the model_selected string.
     */
    private fun showCaptionSnackbar(action: ChatEffect.ShowCaption) {
        showToast(
            getString(StringsR.string.model_selected, getString(action.model.captionRes)),
        )
    }

    /**
     * Both the OK button and cancelling (back or a tap outside) report the close, so the view
     * model hears either way out.
     */
    private fun showNoticeDialog() {
        val dialog = ChatAlertDialogBuilder(requireContext())
            .setMessageResource(StringsR.string.notice_message)
            .setPositiveButton(StringsR.string.ok) { dialogInterface, _ ->
                viewModel.onNoticeDialogClosed()
                dialogInterface.dismiss()
            }
            .create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnCancelListener {
            viewModel.onNoticeDialogClosed()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * getCaptureUri turns the view model's file into a URI the camera app can write to; the result
     * returns to takePictureLauncher.
     */
    private fun takePicture(action: ChatEffect.TakePicture) {
        val uri = getCaptureUri(requireContext(), action.file)
        takePictureLauncher.launch(uri)
    }

    /**
     * The MIME type comes from the effect, so the view model decides which file kinds the picker
     * offers.
     */
    private fun pickFiles(action: ChatEffect.PickFiles) {
        pickFilesLauncher.launch(action.mimeType)
    }

    private fun openLink(action: ChatEffect.OpenLink) {
        // Any exception from parsing or opening is dropped without a message.
        runCatching {
            val uri = Uri.parse(action.url).let {
                if (it.scheme == null) Uri.parse("https://$it") else it
            }
            openUri(uri, requireContext())
        }
    }

    /**
     * Both this lambda and the launcher's result handler pass startListen, so listening starts
     * through either path the manager takes.
     */
    private fun requestRecordAudioPermission() {
        PermissionManager.checkAndRequestPermission(
            requireActivity(),
            Manifest.permission.RECORD_AUDIO,
            StringsR.string.record_audio_permission_rationale,
            recordAudioPermissionLauncher,
        ) {
            viewModel.startListen()
        }
    }

    /**
     * Inserts a MediaStore image row and streams the file's bytes into it. The display name comes
     * from the cached copy, while the bytes are read from action.file.
     */
    private fun saveImageToGallery(action: ChatEffect.SaveImage) {
        val context = requireContext()
        val file = action.file
        val galleryFile = copyToCache(file, requireContext())
        // From API 29 (Q) the primary external volume is named explicitly; older versions use the
        // shared external images URI.
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri("external_primary")
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        val values = ContentValues()
        // "_display_name" is the MediaStore display name column, so the gallery shows the cached
        // copy's file name.
        values.put("_display_name", galleryFile.name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later, is_pending=1 hides the new entry from other apps until it is flipped
            // back to 0 after the write.
            values.put("is_pending", 1)
        }
        // If the insert fails, the method returns silently with no snackbar.
        val uri = context.contentResolver.insert(collection, values) ?: return
        // A null descriptor skips the copy, but the pending flag is still cleared and success is
        // still shown.
        context.contentResolver.openFileDescriptor(uri, "w", null).use { descriptor ->
            if (descriptor != null) {
                FileInputStream(file).use { input ->
                    FileOutputStream(descriptor.fileDescriptor).use { output ->
                        input.copyTo(output)
                    }
                }
            }
        }
        // Clearing the values first means the update below changes only is_pending.
        values.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put("is_pending", 0)
            context.contentResolver.update(uri, values, null, null)
        }
        // Shown on every path that gets past the insert.
        showSnackbar(StringsR.string.image_saved)
    }

    private fun openFile(action: ChatEffect.OpenFile) {
        val context = requireContext()
        // The file is opened through a content URI from getFileUri, not a raw path.
        openFileUri(context, getFileUri(context, action.file))
    }

    private fun shareFile(action: ChatEffect.ShareFile) {
        val context = requireContext()
        val file = action.file
        // Shares a cached copy of the file, not the original.
        shareUri(context, getFileUri(context, copyToCache(file, context)))
    }

    /**
     * Any exception while opening is logged and the URL is handed back to the view model.
     */
    private fun openUrl(action: ChatEffect.OpenUrl) {
        try {
            openUrlInBrowser(requireContext(), action.url)
        } catch (e: Exception) {
            Timber.e(e)
            viewModel.onOpenUrlFailed(action.url)
        }
    }

    /**
     * An information-only dialog; "got it" just closes it.
     */
    private fun showUnavailableDialog() {
        ChatAlertDialogBuilder(requireContext())
            .setTitleResource(StringsR.string.unavailable_title)
            .setMessageResource(StringsR.string.unavailable_message)
            .setPositiveButton(StringsR.string.got_it)
            .setIconResource(DesignR.drawable.ic_warning)
            .create()
            .show()
    }

    /**
     * An empty chat only gets an OK notice. Otherwise clearing waits for confirmation, and cancel
     * does nothing.
     */
    private fun showClearChatDialog(action: ChatEffect.ResetChat) {
        if (action.isChatEmpty) {
            ChatAlertDialogBuilder(requireContext())
                .setMessageResource(StringsR.string.chat_already_empty)
                .setPositiveButton(StringsR.string.ok)
                .create()
                .show()
        } else {
            ChatAlertDialogBuilder(requireContext())
                .setMessageResource(StringsR.string.clear_chat_message)
                .setPositiveButton(StringsR.string.clear) { _, _ ->
                    viewModel.onClearChatConfirmed()
                }
                .setNegativeButton(StringsR.string.cancel)
                .create()
                .show()
        }
    }

    private fun showErrorDialog() {
        ChatAlertDialogBuilder(requireContext())
            .setTitleResource(StringsR.string.error_title)
            .setMessageResource(StringsR.string.error_message)
            .setPositiveButton(StringsR.string.got_it)
            .setIconResource(DesignR.drawable.ic_warning)
            .create()
            .show()
    }

    /**
     * The view model acts on the message only after confirmation; cancel just closes the dialog.
     */
    private fun showMessageOptionsDialog(message: ChatItem.ChatMessageItem) {
        val builder = ChatAlertDialogBuilder(requireContext())
        val title = requireContext().getString(StringsR.string.message_options_title)
        builder
            .setTitle(title)
            .setMessageResource(StringsR.string.message_options_text)
            .setPositiveButton(StringsR.string.confirm) { _, _ ->
                viewModel.onMessageOptionConfirmed(message)
            }
            .setNegativeButton(StringsR.string.cancel)
            .create()
            .show()
    }

    // endregion

    // region State
    override fun onState(state: ChatState) {
        // The base class runs first, then every view is updated from this single state.
        super.onState(state)
        with(binding) {
            // A hard cast: the adapter must be the ChatAdapter set in setupRecycler, or this
            // throws.
            val adapter = messageList.adapter as ChatAdapter
            val scrollPosition = state.scrollPosition
            val lastItem = state.messages.lastOrNull()
            // Worked out before submitList replaces the list. It is true only when both lists are
            // non-empty and their last timestamps differ. Example: last 100 now and 105 next gives
            // true; the first load, with an empty current list, gives false.
            val isNewMessageAppeared =
                state.messages.isNotEmpty() &&
                    adapter.currentList.isNotEmpty() &&
                    adapter.currentList.lastOrNull()?.timestamp != lastItem?.timestamp

            // The callback runs after the diff is applied, so scroll positions refer to the new
            // list.
            adapter.submitList(state.messages) {
                // Stops any fling first so the jump or smooth scroll below starts from rest.
                messageList.stopScroll()
                // An explicit position wins and is reported back, so the view model can clear it.
                // Otherwise the list follows a new non-follow-up message, or a running response
                // while the latest item is visible.
                if (scrollPosition != null) {
                    messageList.scrollToPosition(scrollPosition)
                    viewModel.onScrolledToPosition()
                } else if (
                    (isNewMessageAppeared && lastItem !is ChatItem.FollowUpItem) ||
                    ((state.isInProgress || state.isResponseLoading) && state.isLatestVisible)
                ) {
                    messageList.smoothScrollToPosition(messageList.adapter?.itemCount ?: 0)
                }
            }

            with(chatInput) {
                inProgress = state.isInProgress
                progressStoppable = state.isProgressStoppable
                buttonEnabled = state.isSendEnabled
                imageSettingsVisible = state.isImageSettingsVisible
                addButtonVisible = state.isAddButtonVisible
                addToggleOn = state.isAddToggleOn

                // The prompt text is written into the input only when consume() gives a non-null
                // value.
                state.imageProPrompt?.consume()?.let { prompt ->
                    binding.chatInput.text = prompt.text
                }
            }

            scrollDownButton.isVisible = state.isScrollDownVisible

            val menu = toolbar.menu
            val resetItem = menu.findItem(R.id.action_reset_chat)
            resetItem.isEnabled = state.isResetChatEnabled
            resetItem.isVisible = state.isResetChatVisible
            menu.findItem(R.id.action_listen).isVisible = state.isListenVisible
            val modelItem = menu.findItem(R.id.action_model)
            modelItem.isVisible = state.isModelButtonVisible

            (modelItem.actionView as? MaterialButton)?.setText(state.selectedModel.captionRes)

            // Tools are shown only while the keyboard is hidden; see updateToolsVisibility.
            updateToolsVisibility(state.isToolsVisible)

            (toolsRecycler.adapter as? ToolsAdapter)?.submitList(state.tools)


            // The attachment row and its divider always share one visibility.
            inputPayloadRecycler.isVisible = state.isInputPayloadVisible
            inputPayloadDivider.isVisible = state.isInputPayloadVisible

            // Example: 2 attachments showing and 3 arriving give a scroll to the end. Going from 0
            // gives no scroll, since the first item is already in view.
            val currentCount = inputPayloadRecycler.adapter?.itemCount ?: 0
            val isNeedScrollToEnd = currentCount != 0 && currentCount < state.inputPayloads.size
            (inputPayloadRecycler.adapter as? InputPayloadAdapter)?.submitList(state.inputPayloads) {
                if (isNeedScrollToEnd) {
                    inputPayloadRecycler.smoothScrollToPosition(state.inputPayloads.size)
                }
            }

            // The listen panel is drawn before the scroll checks, which then run against the
            // updated list.
            bindListenState(state)

            // Rechecked on every state because a list update may not attach or detach any row.
            updateScrollDownVisibility()
            updateTopItemVisibility()
        }
    }

    /**
     * Maps the listen status to the panel. It is hidden in INITIAL, COMPLETED and ERROR; the
     * spinner shows only in PREPARING; the play/pause button shows in READY, PLAYING and PAUSED.
     */
    private fun FragmentChatBinding.bindListenState(state: ChatState) {
        val currentStatus = state.listenState.status

        listenView.isVisible = currentStatus !in
            listOf(
                ListenStatus.INITIAL,
                ListenStatus.COMPLETED,
                ListenStatus.ERROR,
            )

        listenView.progress.isVisible = currentStatus == ListenStatus.PREPARING
        listenView.playPause.isVisible =
            currentStatus in
            listOf(
                ListenStatus.READY,
                ListenStatus.PLAYING,
                ListenStatus.PAUSED,
            )

        // PAUSED and READY show play and PLAYING shows pause; every other status clears the icon.
        val iconRes =
            when (currentStatus) {
                ListenStatus.PAUSED,
                ListenStatus.READY,
                -> TtsR.drawable.ic_play

                ListenStatus.PLAYING -> TtsR.drawable.ic_pause

                else -> null
            }
        if (iconRes != null) {
            listenView.playPause.setImageResource(iconRes)
        } else {
            listenView.playPause.setImageDrawable(null)
        }

        // The amplitude changes only when the state has a progress value, so a null leaves the
        // last one on screen.
        state.listenState.progress?.let {
            listenView.updateAmplitude(it)
        }

        listenView.updatePosition(state.listenState.time)

        // Returning to INITIAL wipes the waveform, so the next session starts empty.
        if (currentStatus == ListenStatus.INITIAL) {
            listenView.clearAmplitude()
        }
    }

    /**
     * The keyboard state is read from the root window insets, and missing insets count as no
     * keyboard.
     */
    private fun updateToolsVisibility(visible: Boolean) {
        val isKeyboardVisible =
            ViewCompat.getRootWindowInsets(requireActivity().window.decorView)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        binding.toolsRecycler.isVisible = visible && !isKeyboardVisible
    }

    /**
     * Tells the view model whether the top row's top edge is at or above the list's top edge. It
     * returns early with no layout manager, no adapter or no visible row.
     */
    private fun updateTopItemVisibility() {
        val manager = binding.messageList.layoutManager as? LinearLayoutManager ?: return
        val adapter = binding.messageList.adapter ?: return
        // -1 means no visible row, and out-of-range positions are also rejected.
        val firstPosition = manager.findFirstVisibleItemPosition()
            .takeIf { it >= 0 && it < adapter.itemCount } ?: return
        // A header row belongs to the item above it
        val topPosition =
            (if (adapter.getItemViewType(firstPosition) == R.layout.item_chat_header) firstPosition - 1 else firstPosition)
                .takeIf { it >= 0 } ?: return
        // Example: if row 5 is a header, row 4 is checked. If row 4 is not laid out, nothing is
        // reported. If row 0 is a header, -1 fails the check above and nothing is reported.
        val view = manager.findViewByPosition(topPosition) ?: return
        viewModel.onFirstItemReachedTop(view.top <= binding.messageList.top)
    }

    /**
     * Reports whether the scroll-down button should show. It stays silent while the list is empty.
     */
    private fun updateScrollDownVisibility() {
        val manager = binding.messageList.layoutManager as? LinearLayoutManager ?: return
        val itemCount = manager.itemCount.takeIf { it > 0 } ?: return
        // Null when the last row is not laid out, which counts as far below and shows the button.
        val view = manager.findViewByPosition(itemCount - 1)
        // Example: with the list bottom at 2000 and a threshold of 168 px, a last-row bottom of
        // 2100 keeps the button hidden, and 2200 shows it.
        viewModel.onScrollDownVisibilityChanged(
            view == null || view.bottom > binding.messageList.bottom + scrollDownThreshold,
        )
    }

    // endregion

    // region Lifecycle
    override fun onDestroyView() {
        // Releases the adapter and removes the listeners added in setupRecycler. runCatching
        // absorbs a failure when the binding cannot be read.
        runCatching {
            with(binding.messageList) {
                adapter = null
                removeItemDecoration(itemDecoration)
                removeOnScrollListener(scrollListener)
                removeOnChildAttachStateChangeListener(childAttachListener)
            }
        }
        // Removed before super, so the NavController keeps no reference to this view after it is
        // gone.
        findNavController().removeOnDestinationChangedListener(destinationListener)
        super.onDestroyView()
    }

    /**
     * The permission launchers are unregistered, so their handlers are not called after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        recordAudioPermissionLauncher.unregister()
        storagePermissionLauncher.unregister()
        super.onDestroy()
    }

    // endregion
}
