/*
 * Binds the take-photo screen's views by id once, at construction, and keeps them as properties.
 * requireViewById throws when the root lacks an id, so bind fails at once on a layout that is
 * missing one of these four views.
 */
package com.cyridex.feature_take_photo.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import takephoto.R

/** Views of fragment_take_photo. */
class FragmentTakePhotoBinding private constructor(private val rootView: View) : ViewBinding {
    val progressView: View = rootView.requireViewById(R.id.progressView)
    val captureButton: View = rootView.requireViewById(R.id.captureButton)
    val switchButton: View = rootView.requireViewById(R.id.switchButton)
    val close: View = rootView.requireViewById(R.id.close)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentTakePhotoBinding(view)
    }
}
