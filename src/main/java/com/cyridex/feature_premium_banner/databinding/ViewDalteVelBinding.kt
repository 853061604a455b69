/*
 * Inflates the premium banner content into a given parent and keeps the parent as the root, from
 * which the banner image is found.
 */
package com.cyridex.feature_premium_banner.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_premium_banner.R

/** Views of view_dalte_vel, the premium banner's content, inflated into its card. */
class ViewDalteVelBinding private constructor(private val rootView: View) : ViewBinding {
    val dalteVelImage: ImageView = rootView.requireViewById(R.id.dalteVelImage)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewDalteVelBinding {
            // attachToRoot true adds the layout to the parent, so the image is looked up in the
            // parent. The returned binding's root is the parent, not the inflated view.
            inflater.inflate(R.layout.view_dalte_vel, parent, true)
            return ViewDalteVelBinding(parent)
        }
    }
}
