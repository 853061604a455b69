/*
 * Shows a list of upload options in a RecyclerView, passes item taps to UploadImageViewModel, and
 * turns the view model's actions into navigation. Each new state replaces the adapter's list. A
 * NavigateToTakePhotoAction registers a listener for the crop screen's result and then navigates
 * there, and the returned URIs go back to the view model with the action's prompt. A
 * PopBackStackAction publishes the prompt and both URIs as a fragment result and then navigates
 * up.
 */
package com.cyridex.feature_image_upload.presentation

import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.base.presentation.BaseFragment
import haptic.HapticHelper
import app.res2.R
import androidx.navigation.ui.setupWithNavController
import decoration.ItemSpacingDecoration
import app.ui.navigateSafeWithDirections
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_image_upload.databinding.FragmentUploadImageBinding
import com.cyridex.feature_image_upload.presentation.UploadImageViewModel.Action as UploadImageAction
import com.cyridex.feature_image_upload.presentation.UploadImageViewModel.ViewState as UploadImageViewState
import kotlin.math.max
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import upload.image.action.UploadImageActionAdapter

internal class UploadImageFragment :
    BaseFragment<UploadImageViewState, UploadImageAction>(app.res2.R.layout.fragment_upload_image) {
    override val binding by viewBinding(FragmentUploadImageBinding::bind)
    override val viewModel by viewModel<UploadImageViewModel>()
    /**
     * Used only in the toolbar's back handler, where performClick receives the clicked view before
     * the back stack is popped.
     */
    private val analytics by inject<HapticHelper>()

    override fun setupViews() {
        super.setupViews()
        setupRecycler()
        setupToolbar()
        setupInsets()
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, ::applyWindowInsets)
    }

    // Bottom padding follows whichever is taller: the keyboard or the system bars.
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Example: an ime bottom of 840 and a system bars bottom of 63 give 840, while a closed
        // keyboard gives max(0, 63) = 63.
        val maxInsets = max(
            windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        )
        view.updatePadding(bottom = maxInsets)
        return windowInsets
    }

    private fun setupRecycler() {
        // Taps go straight to the view model, and the fragment reacts only to the states and
        // actions it emits back.
        binding.recyclerView.adapter = UploadImageActionAdapter { viewModel.onItemClicked(it) }
        binding.recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * The decoration is lazy so that setupRecycler and onDestroyView use the same instance, which
     * lets removeItemDecoration find it.
     */
    private val itemDecoration by lazy {
        ItemSpacingDecoration(
            horizontalSpacing = resources.getDimensionPixelSize(R.dimen.newHomeCardSpacing),
            verticalSpacing = resources.getDimensionPixelSize(R.dimen.newHomeCardVerticalSpacing)
        )
    }

    private fun setupToolbar() {
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationOnClickListener {
            analytics.performClick(it)
            findNavController().popBackStack()
        }
    }

    override fun onAction(action: UploadImageAction) {
        super.onAction(action)
        when (action) {
            is UploadImageAction.NavigateToTakePhotoAction -> navigateToTakePhoto(action)
            is UploadImageAction.PopBackStackAction -> returnImageUpload(action)
        }
    }

    /**
     * The safe cast means a state that arrives while the adapter is null is ignored.
     */
    override fun onState(state: UploadImageViewState) {
        super.onState(state)
        (binding.recyclerView.adapter as? UploadImageActionAdapter)?.submitList(state.items)
    }

    fun navigateToTakePhoto(action: UploadImageAction.NavigateToTakePhotoAction) {
        // The listener is registered before navigating so the crop screen's result under this key
        // reaches this fragment once it is started again.
        setFragmentResultListener("TAKE_PHOTO_REQUEST_KEY") { _, bundle ->
            clearFragmentResult("TAKE_PHOTO_REQUEST_KEY")

            // On API 33 and later the typed getParcelable is used; older releases safe-cast an
            // untyped Parcelable, so a non-Uri value becomes null.
            val processedUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("TAKE_PHOTO_PROCESSED_URI", Uri::class.java)
            } else {
                @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("TAKE_PHOTO_PROCESSED_URI") as? Uri
            }

            // Without a processed Uri the view model is not called, and the original Uri may still
            // be null.
            if (processedUri != null) {
                val originalUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("TAKE_PHOTO_ORIGINAL_URI", Uri::class.java)
                } else {
                    @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>("TAKE_PHOTO_ORIGINAL_URI") as? Uri
                }

                viewModel.onImageProcessed(action.prompt, processedUri, originalUri)
            }
        }
        findNavController().navigateSafeWithDirections(UploadImageNavigation.getDestination())
    }

    fun returnImageUpload(action: UploadImageAction.PopBackStackAction) {
        // The result is set before navigateUp so the listener for this key gets the prompt and
        // both URIs once its screen resumes.
        setFragmentResult(
            "IMAGE_UPLOAD_REQUEST_KEY",
            bundleOf(
                "IMAGE_UPLOAD_PROMPT" to action.prompt,
                "IMAGE_UPLOAD_PROCESSED_URI" to action.processedUri,
                "IMAGE_UPLOAD_ORIGINAL_URI" to action.originalUri
            )
        )
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        // runCatching swallows any exception from detaching the adapter and decoration, so
        // super.onDestroyView always runs.
        runCatching {
            binding.recyclerView.apply {
                adapter = null

                removeItemDecoration(itemDecoration)
            }
        }
        super.onDestroyView()
    }
}
