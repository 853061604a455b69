/*
 * Shows one image, taken from the imageUrl navigation argument, full screen, and routes close,
 * save and share through the view model. Clicks and flings call the view model, which sends
 * Actions back to onAction; onAction then navigates up, saves or shares. For file URIs the local
 * file is used directly. For other URIs, Glide first downloads the image to a file, and a listener
 * finishes the job. Saving inserts a MediaStore entry and copies the bytes into it; on Android 10
 * and later it then clears the entry's pending flag.
 */
package com.cyridex.feature_chat.presentation.image

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toFile
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.presentation.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.cyridex.feature_chat.databinding.FragmentDetailedImageBinding
import com.cyridex.feature_chat.presentation.image.DetailedImageViewModel.Action
import com.cyridex.feature_chat.presentation.image.DetailedImageViewModel.DetailedImageState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import common.R as CommonR
import feature.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.MultiplePermissionsManager
import provider.provideShareUri
import provider.resolveShareUri
import share.shareUri
import storage.adjustPath
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Fragment for viewing a detailed image in full screen.
 * Provides functionality to close the fragment, save the image to phone gallery, or share the image.
 */
class DetailedImageFragment : BaseFragment<DetailedImageState, Action>(R.layout.fragment_detailed_image) {
  override val viewModel by viewModel<DetailedImageViewModel>()
  val args: DetailedImageFragmentArgs by navArgs()

  override val binding by viewBinding(FragmentDetailedImageBinding::bind)

  /**
   * Registered at construction, because the Activity Result API needs registration before the
   * fragment is created. The callback passes the grant map to MultiplePermissionsManager, with the
   * save call as the handler for when all are granted.
   */
  private val permissionLauncher: ActivityResultLauncher<Array<String>> =
    registerForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsResultMap ->
      MultiplePermissionsManager.handlePermissionResults(
        requireActivity(),
        permissionsResultMap,
        CommonR.string.fragment_detailed_image,
        onAllPermissionsGranted = {
          viewModel.onSaveToGalleryClick()
        },
      )
    }

  override fun setupViews() {
    super.setupViews()

    setupBackButton()
    setupSaveButton()
    setupShareButton()
    setupFlingListener()
  }

  private fun setupBackButton() {
    binding.firstButton.setOnClickListener {
      viewModel.onCloseClick()
    }
  }

  /**
   * Any fling on the photo view closes the screen, whatever its direction or speed; returning true
   * consumes the gesture.
   */
  fun setupFlingListener() {
    binding.photoView.setOnSingleFlingListener { _, _, _, _ ->
      viewModel.onCloseClick()

      true
    }
  }

  fun setupSaveButton() {
    binding.secondButton.setOnClickListener {
      // Storage permissions are only requested up to Android 9
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        MultiplePermissionsManager.checkAndRequestPermissions(
          activity = requireActivity(),
          permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
          ),
          permissionNameResId = CommonR.string.fragment_detailed_image,
          requestPermissionsLauncher = permissionLauncher,
          onAllPermissionsGranted = {
            viewModel.onSaveToGalleryClick()
          },
        )
      } else {
        viewModel.onSaveToGalleryClick()
      }
    }
  }

  fun setupShareButton() {
    binding.thirdButton.setOnClickListener {
      viewModel.onShareClick()
    }
  }

  override fun onAction(action: Action) {
    super.onAction(action)

    when (action) {
      is Action.CloseAction -> findNavController().navigateUp()
      is Action.SaveToGalleryAction -> saveImage()
      is Action.ShareImageAction -> shareImage()
    }
  }

  override fun onDestroyView() {
    permissionLauncher.unregister()
    super.onDestroyView()
  }

  /**
   * Reloads the image from the navigation argument on every state emission; the state's contents
   * are not read.
   */
  override fun onState(state: DetailedImageState) {
    super.onState(state)

    Glide
      .with(binding.photoView)
      .load(args.imageUrl)
      .into(binding.photoView)
  }

  /**
   * A file URI is shared through the content URI from resolveShareUri. Any other URI is downloaded
   * by Glide with submit(), which needs no view target, and ShareImageRequestListener shares the
   * file once it is ready.
   */
  fun shareImage() {
    val context = requireContext()
    val uri = args.imageUrl.toUri()

    if (uri.scheme == "file") {
      val contentUri = context.resolveShareUri(uri)
      context.shareUri(contentUri)
    } else {
      Glide.with(binding.photoView)
        .asFile()
        .load(uri)
        .listener(ShareImageRequestListener(context))
        .submit()
    }
  }

  fun saveImage() {
    val uri = args.imageUrl.toUri()
    // A local file is copied into the gallery on the calling thread, and the success toast is
    // shown right after.
    if (uri.scheme == "file") {
      val file = uri.toFile()
      onResourceDownloaded(file)
      showToast(CommonR.string.save_gallery_success)
    } else {
      // A remote image is first fetched by Glide to a file. onResourceReady runs off the main
      // thread, so the copy runs there and only the toast is posted to the UI thread.
      Glide.with(binding.photoView)
        .asFile()
        .load(args.imageUrl)
        .listener(
          object : RequestListener<File> {
            override fun onResourceReady(
              resource: File,
              model: Any,
              target: Target<File>?,
              dataSource: DataSource,
              isFirstResource: Boolean,
            ): Boolean {
              onResourceDownloaded(resource)
              requireActivity().runOnUiThread { showToast(CommonR.string.save_gallery_success) }
              // Returning false lets Glide complete the submitted request normally.
              return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
              // A failed download is only logged; no toast is shown.
              Timber.e(e)
              return false
            }
          }
        )
        .submit()
    }
  }

  /**
   * Only the display name comes from the adjusted file; the bytes are read from resource itself.
   */
  fun onResourceDownloaded(resource: File) {
    val context = requireContext()
    val imageFile = resource.adjustPath(context)
    // Android 10 and later target the primary external volume; older versions use the legacy
    // external content URI.
    val collection = when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> MediaStore.Images.Media.getContentUri(
        MediaStore.VOLUME_EXTERNAL_PRIMARY
      )

      else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    val contentValues = ContentValues().apply {
      put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.name)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // A pending flag of 1 keeps the new entry hidden from other apps until the bytes are
        // written.
        put(MediaStore.Images.Media.IS_PENDING, 1)
      }
    }
    // insert may return null; then nothing is written and no error is raised.
    val imageFileToSaveUri = context.contentResolver.insert(collection, contentValues)
    imageFileToSaveUri?.let { uri ->
      context.contentResolver.openFileDescriptor(uri, "w", null).use { descriptor ->
        if (descriptor != null) {
          // Each stream and the descriptor are closed by use, even if copyTo throws.
          FileInputStream(resource).use { inputStream ->
            FileOutputStream(descriptor.fileDescriptor).use { outputStream ->
              inputStream.copyTo(outputStream)
            }
          }
        }
      }
      // Cleared so that the update below changes only IS_PENDING and does not rewrite the display
      // name.
      contentValues.clear()
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
        context.contentResolver.update(uri, contentValues, null, null)
      }
    }
  }

  /**
   * Shares the file Glide downloaded, using a content URI from provideShareUri. It holds the
   * context captured when the share started, and only logs failures.
   */
  class ShareImageRequestListener(private val context: Context) : RequestListener<File> {
    override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
      val file = resource.adjustPath(context)
      val uri = context.provideShareUri(file)
      context.shareUri(uri)
      return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
      Timber.e(e)
      return false
    }
  }
}
