/*
 * Shows an image, runs text recognition on it through the view model and returns the recognized
 * text to the previous screen. A button click takes a bitmap from the image view and passes it to
 * the view model. The view model answers in two ways: onState drives the selection, progress and
 * error overlay, and onAction either sets the image or closes the screen. Closing publishes the
 * text as a fragment result and pops this destination.
 */
package com.cyridex.feature_text_recognition.presentation.recognition

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_text_recognition.databinding.FragmentRecognitionBinding
import com.cyridex.feature_text_recognition.presentation.view.RecognitionImageView
import localization.R as LocalizationR
import org.koin.androidx.viewmodel.ext.android.viewModel
import textrecognition.R
import androidx.navigation.ui.setupWithNavController

class RecognitionFragment :
    BaseFragment<RecognitionViewModel.RecognitionState, RecognitionViewModel.Action>(R.layout.fragment_recognition) {
    override val binding: FragmentRecognitionBinding by viewBinding(FragmentRecognitionBinding::bind)
    override val viewModel: RecognitionViewModel by viewModel()

    override fun setupViews() {
        super.setupViews()

        setupToolbar()
        setupListeners()
    }

    private fun setupToolbar() {
        binding.toolbar.setupWithNavController(findNavController())
    }

    fun setupListeners() {
        binding.actionButton.setOnClickListener {
            // The cropped region is preferred; if neither a cropped bitmap nor a BitmapDrawable is
            // available, the click is ignored and recognition never starts.
            val bitmap = extractBitmap(binding.image) ?: return@setOnClickListener

            viewModel.startTextRecognition(bitmap)
        }
    }

    override fun onAction(action: RecognitionViewModel.Action) {
        super.onAction(action)

        when (action) {
            is RecognitionViewModel.Action.SetImageAction -> showImageBitmap(action)
            is RecognitionViewModel.Action.CloseAction -> returnResult(action)
        }
    }

    override fun onState(state: RecognitionViewModel.RecognitionState) {
        super.onState(state)

        binding.run {
            image.selectedArea = state.selectedArea

            alertIcon.setImageResource(state.iconRes)
            // The button is disabled during progress, so a second recognition cannot be started
            // while one is running.
            actionButton.isEnabled = !state.inProgress
            // The overlay shows while work runs or after an error, but the alert icon shows only
            // for an error.
            overlayGroup.isVisible = state.inProgress || state.hasError
            alertIcon.isVisible = state.hasError

            if (state.inProgress) {
                progressIndicator.show()
            } else {
                progressIndicator.hide()
            }

            // Progress wins over error when both flags are set; with neither flag set the text is
            // cleared.
            textView.text =
                when {
                    state.inProgress -> {
                        getString(LocalizationR.string.text_recognition_progress)
                    }

                    state.hasError -> {
                        getString(LocalizationR.string.text_recognition_message)
                    }

                    else -> {
                        ""
                    }
                }
        }
    }

    fun showImageBitmap(action: RecognitionViewModel.Action.SetImageAction) {
        binding.image.setImageBitmap(action.bitmap)
    }

    fun returnResult(action: RecognitionViewModel.Action.CloseAction) {
        // A missing recognition result is sent as an empty string, so the receiver always gets a
        // String.
        val text = action.text?.text ?: ""

        // One constant serves as both the request key and the bundle key, so the listener must
        // read the text under that same key.
        setFragmentResult(TEXT_RECOGNITION_REQUEST_KEY, bundleOf(TEXT_RECOGNITION_REQUEST_KEY to text))

        // The pop is inclusive, so this fragment itself is removed too.
        findNavController().popBackStack(R.id.recognitionFragment, true)
    }

    fun extractBitmap(recognitionImageView: RecognitionImageView): Bitmap? =
        recognitionImageView.getCroppedBitmap()
            ?: (recognitionImageView.drawable as? BitmapDrawable)?.bitmap

    override fun onResume() {
        super.onResume()

        // If the view model's last action is still a close, the result is sent and the screen
        // popped again each time the fragment resumes.
        val action = viewModel.lastAction

        if (action is RecognitionViewModel.Action.CloseAction) {
            returnResult(action)
        }
    }

    companion object {
        private const val TEXT_RECOGNITION_REQUEST_KEY = "TEXT_RECOGNITION_REQUEST_KEY"
    }
}
