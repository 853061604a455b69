/*
 * Shows a screen with change, delete and close controls, routing each click to the view model and
 * reacting to the action it sends back in onAction. Change and delete both post a fragment result
 * under the same request key, each with its own boolean flag in the bundle, and then dismiss.
 * Close pops the navigation back stack without posting any result.
 */
package com.cyridex.feature_take_photo.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_take_photo.R
import com.cyridex.feature_take_photo.databinding.FragmentReplacePhotoBinding
import extensions.applyInsetsMargin
import extensions.px
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReplacePhotoFragment :
    BaseFragment<ReplacePhotoViewModel.ReplacePhotoState, ReplacePhotoViewModel.ReplacePhotoAction>(
        R.layout.fragment_replace_photo,
    ) {
    override val binding: FragmentReplacePhotoBinding by viewBinding(createMethod = CreateMethod.BIND)
    override val viewModel: ReplacePhotoViewModel by viewModel()

    override fun setupViews() {
        super.setupViews()
        binding.vChangePhoto.setOnClickListener {
            viewModel.onChangePhotoClick()
        }
        binding.vDeletePhoto.setOnClickListener {
            viewModel.onDeletePhotoClick()
        }
        setupCloseButton()
    }

    private fun setupCloseButton() {
        binding.close.setOnClickListener {
            viewModel.onCloseClick()
        }
        binding.close.applyInsetsMargin(12.px)
    }

    override fun onAction(action: ReplacePhotoViewModel.ReplacePhotoAction) {
        super.onAction(action)

        when (action) {
            ReplacePhotoViewModel.ReplacePhotoAction.ChangePhotoClick -> {
                // The result is set before dismiss() so it is posted while this fragment is still
                // attached to its fragment manager.
                setFragmentResult(
                    "REPLACE_PHOTO_REQUEST_KEY",
                    bundleOf("CHANGE_PHOTO" to true),
                )
                dismiss()
            }

            ReplacePhotoViewModel.ReplacePhotoAction.DeletePhotoClick -> {
                // Uses the same request key as the change branch, so the receiver tells the two
                // apart only by which bundle key is present.
                setFragmentResult(
                    "REPLACE_PHOTO_REQUEST_KEY",
                    bundleOf("DELETE_PHOTO" to true),
                )
                dismiss()
            }

            ReplacePhotoViewModel.ReplacePhotoAction.CloseClick -> {
                // No fragment result is set here, so a listener on the request key receives
                // nothing when the screen is closed.
                findNavController().popBackStack()
            }
        }
    }
}
