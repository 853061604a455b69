/*
 * Bottom sheet that shows two horizontal lists, image sizes and image styles, fills them from
 * ImageSettingsViewState and forwards item taps and the apply and close buttons to
 * ImageSettingsViewModel. setupViews installs the adapters that onState later casts and fills, so
 * the lists must exist before any state is rendered. On SaveAction the chosen settings go back to
 * the caller as a fragment result and the sheet pops itself; CloseAction only pops.
 */
package com.cyridex.feature_image_settings_dialog.presentation

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.presentation.BaseBottomSheetDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_image_settings_dialog.databinding.FragmentImageSettingsBottomSheetDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.imagesettings.ImageSizeAdapter
import app.imagesettings.AspectSpacingDecoration as ImageSizeItemDecoration
import app.imagesettings.ImageStyleAdapter
import app.imagesettings.StyleSpacingDecoration as ImageStyleItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.ui.dpToPx
import app.ui.expandTouchAreaEvenly

internal class ImageSettingsBottomSheetDialogFragment : BaseBottomSheetDialogFragment<
        ImageSettingsViewModel.ImageSettingsViewState,
        ImageSettingsViewModel.ImageSettingsAction,
        >(R.layout.fragment_image_settings_bottom_sheet_dialog) {

    override val binding: FragmentImageSettingsBottomSheetDialogBinding by viewBinding(FragmentImageSettingsBottomSheetDialogBinding::bind)

    override val viewModel: ImageSettingsViewModel by viewModel()

    private fun onCloseClick(v: View) = viewModel.close()

    private fun onApplyClick(v: View) = viewModel.save()

    private fun setupCloseButton() {
        binding.close.setOnClickListener { onCloseClick(it) }
        // Enlarges the close button's tap area by 12 dp on every side, converted to pixels for the
        // current density.
        binding.close.expandTouchAreaEvenly(12.dpToPx())
    }

    fun setupSizeList() = with(binding.firstRecyclerView) {
        layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = ImageSizeAdapter {
            viewModel.selectItem(it)
        }
        // With no item animator, a resubmitted list updates its rows without change animations.
        itemAnimator = null
        addItemDecoration(ImageSizeItemDecoration())
    }

    fun setupStyleList() = with(binding.secondRecyclerView) {
        layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        adapter = ImageStyleAdapter {
            viewModel.selectItem(it)
        }
        itemAnimator = null
        addItemDecoration(ImageStyleItemDecoration())
    }

    override fun onAction(action: ImageSettingsViewModel.ImageSettingsAction) {
        super.onAction(action)
        when (action) {
            is ImageSettingsViewModel.ImageSettingsAction.SaveAction -> {
                // The request key and the bundle key are the same string, so the receiving side
                // must listen for it and read the ImageSettings under it; the result is set before
                // popping the back stack.
                setFragmentResult(
                    "IMAGE_SETTINGS_REQUEST_KEY",
                    bundleOf("IMAGE_SETTINGS_REQUEST_KEY" to action.imageSettings),
                )
                findNavController().popBackStack()
            }

            is ImageSettingsViewModel.ImageSettingsAction.CloseAction -> {
                findNavController().popBackStack()
            }
        }
    }

    override fun onState(state: ImageSettingsViewModel.ImageSettingsViewState): Unit = with(binding) {
        super.onState(state)

        // The unchecked cast throws if setupSizeList has not installed the adapter yet, so this
        // relies on setupViews having run first.
        val sizeAdapter = firstRecyclerView.adapter as ImageSizeAdapter
        sizeAdapter.submitList(state.sizeItems)
        // Scrolls only when handleIfNotHandled returns a position; a null result leaves the list
        // where it is.
        state.initialSizeScrollPosition.handleIfNotHandled()?.let { position ->
            firstRecyclerView.layoutManager?.scrollToPosition(position)
        }

        val styleAdapter = secondRecyclerView.adapter as ImageStyleAdapter
        styleAdapter.submitList(state.styleItems)
        state.initialStyleScrollPosition.handleIfNotHandled()?.let { position ->
            secondRecyclerView.layoutManager?.scrollToPosition(position)
        }
    }

    override fun setupViews() = with(binding) {
        super.setupViews()

        setupSizeList()
        setupStyleList()
        button.setOnClickListener { onApplyClick(it) }
        setupCloseButton()
    }

    override fun onDestroyView() {
        // Detaches both adapters while the binding is still reachable; runCatching discards any
        // exception from that access so super.onDestroyView always runs.
        runCatching {
            binding.firstRecyclerView.adapter = null
            binding.secondRecyclerView.adapter = null
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully expanded on every start; if the dialog is not a BottomSheetDialog
        // the as? cast yields null and nothing changes.
        val bottomSheetBehavior = (dialog as? BottomSheetDialog)?.behavior
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
