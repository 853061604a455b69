/*
 * A bottom sheet that lets the user take a camera photo or pick a gallery image. Button clicks go
 * to TakePhotoViewModel, and the view model answers with TakePhotoAction values in onAction, which
 * start the camera or picker launchers. Their results go back to the view model, which later emits
 * PopBackStackAction. That action posts the processed and original URIs as a fragment result and
 * closes the sheet. onState shows the progress view and disables both buttons while work is
 * running.
 */
package com.cyridex.feature_take_photo.presentation

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_take_photo.databinding.FragmentTakePhotoBinding
import com.cyridex.feature_take_photo.presentation.TakePhotoViewModel.TakePhotoAction
import com.cyridex.feature_take_photo.presentation.TakePhotoViewModel.TakePhotoViewState
import common.R as CommonR
import contract.PickImageContract
import files.createTemporaryFileUriFor
import org.koin.androidx.viewmodel.ext.android.viewModel
import takephoto.R
import timber.log.Timber
import app.ui.dp
import app.ui.expandTouchAreaEvenly

class TakePhotoFragment :
    BaseBottomSheetDialogFragment<TakePhotoViewState, TakePhotoAction>(R.layout.fragment_take_photo) {

    override val binding: FragmentTakePhotoBinding by viewBinding(FragmentTakePhotoBinding::bind)

    override val viewModel by viewModel<TakePhotoViewModel>()

    /**
     * TakePicture writes into the URI given at launch and returns only a success flag, so the view
     * model gets no URI here. It has to rely on the fileUri it put in NavigateToCameraAction. A
     * false result (for example, a cancelled capture) is ignored.
     */
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { result ->
        if (result) {
            viewModel.onCameraImageTaken()
        }
    }

    /**
     * A null result means the picker was dismissed without a choice, and the view model is not
     * notified.
     */
    private val pickImageLauncher = registerForActivityResult(
        PickImageContract(),
    ) { result ->
        if (result != null) {
            viewModel.onGalleryImageTaken(result)
        }
    }

    @Suppress("SameParameterValue")
    private fun launchCamera(action: TakePhotoAction.NavigateToCameraAction) {
        // The camera target URI comes from createTemporaryFileUriFor applied to the action's
        // fileUri, not from the action's value directly.
        val fileUri = requireContext().createTemporaryFileUriFor(action.fileUri)
        // launch can throw, for example ActivityNotFoundException when no app handles the intent.
        // The catch turns that into a log entry and a toast instead of a crash.
        try {
            takePictureLauncher.launch(fileUri)
        } catch (e: Throwable) {
            Timber.e(e)
            showToast(CommonR.string.common_error_failed_attach_file_from_camera)
        }
    }

    private fun launchGallery() {
        try {
            pickImageLauncher.launch(Unit)
        } catch (e: Throwable) {
            Timber.e(e)
            showToast(CommonR.string.common_error_failed_attach_file)
        }
    }

    override fun onAction(action: TakePhotoAction) {
        // The base class handles the action first, then the specific branch runs.
        super.onAction(action)

        when (action) {
            is TakePhotoAction.NavigateToCameraAction -> launchCamera(action)
            is TakePhotoAction.NavigateToGalleryAction -> launchGallery()
            is TakePhotoAction.PopBackStackAction -> finishWithResult(action)
            is TakePhotoAction.ShowErrorAction -> showToast(CommonR.string.common_error_failed_attach_file)
            is TakePhotoAction.CloseAction -> findNavController().navigateUp()
        }
    }

    override fun onState(state: TakePhotoViewState) {
        super.onState(state)

        with(binding) {
            // isInvisible keeps the progress view's layout space, so the sheet doesn't resize.
            // Disabling both buttons while in progress stops a second launch from starting.
            progressView.isInvisible = !state.inProgress
            captureButton.isEnabled = state.notInProgress
            switchButton.isEnabled = state.notInProgress
        }
    }

    private fun finishWithResult(action: TakePhotoAction.PopBackStackAction) {
        // The request key and bundle keys must match the ones the caller's fragment result
        // listener reads. Both URIs are passed back together.
        setFragmentResult(
            "TAKE_PHOTO_REQUEST_KEY",
            bundleOf(
                "TAKE_PHOTO_PROCESSED_URI" to action.processedUri,
                "TAKE_PHOTO_ORIGINAL_URI" to action.originalUri,
            ),
        )
        findNavController().navigateUp()
    }

    override fun setupViews() {
        super.setupViews()
        binding.captureButton.setOnClickListener { onTakePhotoClick() }
        binding.switchButton.setOnClickListener { onPickImageClick() }
        setupCloseButton()
    }

    private fun onTakePhotoClick() {
        viewModel.onCameraClicked()
    }

    private fun onPickImageClick() {
        viewModel.onGalleryClicked()
    }

    private fun setupCloseButton() {
        // The close button's touch area is enlarged by 12 dp on every side.
        val closeButtonTouchArea = 12.dp
        binding.close.setOnClickListener { onCloseClick() }
        binding.close.expandTouchAreaEvenly(closeButtonTouchArea)
    }

    private fun onCloseClick() {
        viewModel.onCloseClicked()
    }

    override fun onDestroyView() {
        // The launchers are registered when the fragment is constructed and are unregistered here,
        // when the view is destroyed.
        takePictureLauncher.unregister()
        pickImageLauncher.unregister()
        super.onDestroyView()
    }

}
