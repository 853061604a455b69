/*
 * Shows live voice-input text from the view model's state in a bottom sheet, lets the user pick a
 * recognition language from a list that slides over the sheet, and hands the text back to the
 * caller as a fragment result before navigating up. Taps are forwarded to view-model calls, and
 * the view model answers through onState and onAction, which redraw the views. The dialog's
 * BottomSheetBehavior draggable flag is shared state. Touch handling on the text view and the
 * visibility of the language list both switch it.
 */
package com.cyridex.feature_voice_input.presentation

import android.annotation.SuppressLint
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_voice_input.databinding.BottomSheetFragmentVoiceInputBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import language.presentation.ClickListenerOwner
import language.presentation.LanguageItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R as ResourcesR
import voice.input.VoiceInputResult
import voiceinput.R

/**
 * Content comes from bottom_sheet_fragment_voice_input, and the base class drives setupViews,
 * onState and onAction with this screen's state and action types.
 */
class VoiceInputBottomSheet : BaseBottomSheetDialogFragment<VoiceInputViewModel.VoiceInputState, VoiceInputViewModel.VoiceInputAction>(
    contentLayoutId = R.layout.bottom_sheet_fragment_voice_input,
) {

    override val binding: BottomSheetFragmentVoiceInputBinding by viewBinding(BottomSheetFragmentVoiceInputBinding::bind)

    override val viewModel: VoiceInputViewModel by viewModel()

    /**
     * This injected object is also used as a ListAdapter of LanguageItem, both when it is attached
     * to the list and when each state is submitted to it.
     */
    private val languageAdapter: ClickListenerOwner<LanguageItem> by inject()

    override fun setupViews() {
        super.setupViews()
        // Registering the manager on the view lifecycle, not the fragment lifecycle, lets it
        // follow the sheet's view being created and destroyed.
        viewLifecycleOwner.lifecycle.addObserver(viewModel.voiceInputManager)
        setupClearButton()
        setupTextView()
        setupCloseButton()
        setupLanguageSelector()
        setupSendButton()
        setupRetryButton()
        setupConfirmButton()
    }

    private fun setupCloseButton() {
        binding.imageView.setOnClickListener { view ->
            onCloseClicked(view)
        }
    }

    /**
     * Leaves the sheet without setting any fragment result.
     */
    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        findNavController().navigateUp()
    }

    /**
     * The close button does not dismiss the sheet. It asks the view model to open the language
     * selector.
     */
    private fun onClearClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onLanguageSelectorOpened()
    }

    private fun onRetryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onSubmitClicked()
    }

    /**
     * Stops voice input through onVoiceInputCancelled, then returns the current text with the flag
     * set to true under VOICE_INPUT_REQUEST_KEY. The result must be set before navigateUp removes
     * this sheet.
     */
    private fun onConfirmClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onVoiceInputCancelled()
        setFragmentResult(
            "VOICE_INPUT_REQUEST_KEY",
            bundleOf("VOICE_INPUT_REQUEST_KEY" to VoiceInputResult(binding.voiceInputTextView.text!!, true)),
        )
        findNavController().navigateUp()
    }

    /**
     * Same key and text as the confirm path, but it finishes voice input and sends the flag as
     * false.
     */
    private fun onSendClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onVoiceInputFinished()
        setFragmentResult(
            "VOICE_INPUT_REQUEST_KEY",
            bundleOf("VOICE_INPUT_REQUEST_KEY" to VoiceInputResult(binding.voiceInputTextView.text!!, false)),
        )
        findNavController().navigateUp()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTextView() {
        binding.voiceInputTextView.movementMethod = ScrollingMovementMethod()

        binding.voiceInputTextView.setOnTouchListener { v, event ->
            onVoiceInputTouch(v, event)
        }
    }

    /**
     * Every branch returns false, so the TextView still gets the touch and scrolls its text. The
     * handler only toggles dragging. On down or move over scrollable text, dragging is turned off
     * so the swipe scrolls the text instead of the sheet. Up or cancel turns dragging back on.
     */
    private fun onVoiceInputTouch(
        @Suppress("UNUSED_PARAMETER") v: View,
        event: MotionEvent,
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (isTextScrollable(binding.voiceInputTextView)) {
                    (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val bottomSheetBehavior =
                    (dialog as? BottomSheetDialog)?.behavior ?: return false
                bottomSheetBehavior.isDraggable = true
            }
            else -> return false
        }
        return false
    }

    /**
     * The toolbar's navigation icon restarts listening.
     */
    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onStartListening()
    }

    /**
     * The base class handles the action first. Only NoInternetAction adds a toast here.
     */
    override fun onAction(action: VoiceInputViewModel.VoiceInputAction) {
        super.onAction(action)
        when (action) {
            is VoiceInputViewModel.VoiceInputAction.NoInternetAction ->
                showToast(ResourcesR.string.no_internet_connection)
        }
    }

    override fun onState(state: VoiceInputViewModel.VoiceInputState) {
        super.onState(state)
        // The retry button appears only while there is a voice error. The hint is cleared at that
        // time, so the error state is not shown with the prompt.
        if (state.voiceError == null) {
            binding.retryButton.visibility = View.GONE
            binding.voiceInputTextView.hint = getString(ResourcesR.string.voice_input_hint)
        } else {
            binding.retryButton.visibility = View.VISIBLE
            binding.voiceInputTextView.hint = ""
        }
        state.voiceText?.let { text ->
            with(binding.voiceInputTextView) {
                this.text = text
                // Before the first layout pass, layout is null, and this return leaves onState
                // itself. The label, list and sheet updates below are not applied on that pass.
                val layout = this.layout ?: return
                // getLineTop(lineCount) is the full height of the text. For example, 10 lines of
                // 40px give 400, and with a 300px view, scrollAmount is 100. The scroll then puts
                // the newest line at the bottom.
                val scrollAmount =
                    layout.getLineTop(binding.voiceInputTextView.lineCount) - binding.voiceInputTextView.height
                // if there is no need to scroll, scrollAmount will be <=0
                if (scrollAmount > 0) {
                    binding.voiceInputTextView.scrollTo(0, scrollAmount)
                }
            }
        }
        // The label is written only when one is present, so a null label keeps the previous text.
        // After that, the list is sent to the adapter that setupLanguageList attached.
        state.selectedLangLabel?.let { label ->
            binding.closeButton.text = label
        }
        (binding.recyclerView.adapter as ListAdapter<LanguageItem, *>)
            .submitList(state.languageList)
        // While the list is open, dragging stays off so gestures over the list don't move the
        // sheet.
        if (state.isLanguageListVisible) {
            (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
            slideUp(binding.languageListContainer)
        } else {
            // The sheet is forced back to expanded after every state, whichever branch ran.
            slideDown(binding.languageListContainer)
            (dialog as? BottomSheetDialog)?.behavior?.isDraggable = true
        }
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * With a 400px layout in a 300px view, scrollY 0 gives 0 < 100, so the text is scrollable.
     * With a 200px layout, the bound is -100, and at scrollY 0 the result is false.
     */
    private fun isTextScrollable(textView: TextView): Boolean {
        return textView.layout != null &&
            (textView.scrollY > 0 || textView.scrollY < textView.layout.height - textView.height)
    }

    private fun setupLanguageSelector() {
        setupToolbar()
        setupLanguageList()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { view ->
            this.onNavigationClick(view)
        }
    }

    private fun setupLanguageList() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            languageAdapter.let {
                it.onItemClickListener = { item ->
                    viewModel.onLanguageSelected(item)
                }
                adapter = it as ListAdapter<*, *>
                // With no item animator, each submitted list appears without change animations.
                itemAnimator = null
            }
        }
    }

    private fun setupRetryButton() {
        binding.retryButton.setOnClickListener { view ->
            onRetryClicked(view)
        }
    }

    /**
     * The mic button is the confirm action.
     */
    private fun setupConfirmButton() {
        binding.micButton.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    /**
     * The copy button is the send action.
     */
    private fun setupSendButton() {
        binding.copyButton.setOnClickListener {
            onSendClicked(it)
        }
    }

    private fun setupClearButton() {
        binding.closeButton.setOnClickListener { view ->
            onClearClicked(view)
        }
    }

    private fun slideDown(
        view: View,
        duration: Long = 300,
    ) {
        // Moving the view down by the whole display height takes it below the visible sheet before
        // it is hidden.
        val targetHeight = view.context.resources.displayMetrics.heightPixels

        val endAction: Runnable =
            Runnable {
                view.visibility = View.GONE
            }

        // Cancel the animation and its pending end action once the view is detached
        view.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                // If the view leaves the window mid-slide, cancelling the animation and the posted
                // runnable stops GONE from being applied to a detached view.
                override fun onViewDetachedFromWindow(v: View) {
                    view.animate().cancel()
                    view.removeCallbacks(endAction)
                }
            },
        )

        view
            .animate()
            .translationY(targetHeight.toFloat())
            .setDuration(duration)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction(endAction)
            .start()
    }

    /**
     * There is no end action, so a slide-up cancels nothing from an earlier slideDown except
     * through the animator replacing it.
     */
    private fun slideUp(
        view: View,
        duration: Long = 300,
    ) {
        // A hidden view starts one screen height below its resting place so the slide begins off
        // screen; a view that is still visible slides up from wherever it currently is.
        if (view.visibility != View.VISIBLE) {
            view.translationY = view.context.resources.displayMetrics.heightPixels
                .toFloat()
        }
        // The view must be visible before the animation starts, or the slide would run unseen.
        view.visibility = View.VISIBLE

        view
            .animate()
            .translationY(0f)
            .setDuration(duration)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }
}
