/*
 * View bindings for the image settings bottom sheet and the cells of its two lists. The sheet
 * binding only looks up views in an already inflated layout. Each cell binding inflates its own
 * layout without attaching it, and adds it to the parent only when attach is true and a parent
 * exists. The four size cells share AspectBinding, so code that fills a size cell can treat every
 * one of those layouts alike as long as each holds indicator and label.
 */
package com.cyridex.feature_image_settings_dialog.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res2.R
import com.google.android.material.button.MaterialButton

/** Bindings of the image settings sheet and its size and style cells. */
class FragmentImageSettingsBottomSheetDialogBinding private constructor(private val root: View) : ViewBinding {
    /**
     * All four lookups run in the constructor and throw if an id is missing, so bind fails at once
     * on the wrong layout.
     */
    val close: View = root.requireViewById(R.id.close)
    val firstRecyclerView: RecyclerView = root.requireViewById(R.id.firstRecyclerView)
    val secondRecyclerView: RecyclerView = root.requireViewById(R.id.secondRecyclerView)
    val button: MaterialButton = root.requireViewById(R.id.button)
    override fun getRoot(): View = root

    companion object {
        @JvmStatic fun bind(view: View) = FragmentImageSettingsBottomSheetDialogBinding(view)
    }
}

/** A size cell: its frame and caption. */
open class AspectBinding(private val root: View) : ViewBinding {
    /**
     * Looked up in the shared constructor, so item_aspect_instagram, item_aspect_tik_tok,
     * item_aspect_you_tube and item_aspect_video must all define indicator and label.
     */
    val indicator: View = root.requireViewById(R.id.indicator)
    val label: TextView = root.requireViewById(R.id.label)
    override fun getRoot(): View = root
}

/**
 * Only the layout differs between the size subclasses; their views come from AspectBinding.
 */
class ItemAspectInstagramBinding private constructor(root: View) : AspectBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemAspectInstagramBinding(inflater.inflate(R.layout.item_aspect_instagram, parent, false).also { if (attach) parent?.addView(it) })
    }
}

class ItemAspectTikTokBinding private constructor(root: View) : AspectBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemAspectTikTokBinding(inflater.inflate(R.layout.item_aspect_tik_tok, parent, false).also { if (attach) parent?.addView(it) })
    }
}

class ItemAspectYouTubeBinding private constructor(root: View) : AspectBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemAspectYouTubeBinding(inflater.inflate(R.layout.item_aspect_you_tube, parent, false).also { if (attach) parent?.addView(it) })
    }
}

class ItemAspectVideoBinding private constructor(root: View) : AspectBinding(root) {
    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemAspectVideoBinding(inflater.inflate(R.layout.item_aspect_video, parent, false).also { if (attach) parent?.addView(it) })
    }
}

class ItemStyleBinding private constructor(private val root: View) : ViewBinding {
    /**
     * The property is named image, but the layout id is style_image.
     */
    val image: ImageView = root.requireViewById(R.id.style_image)
    val selectionIndicator: View = root.requireViewById(R.id.selectionIndicator)
    val label: TextView = root.requireViewById(R.id.label)
    override fun getRoot(): View = root

    companion object {
        /**
         * Inflated against parent for its layout params even when it is not attached.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemStyleBinding(inflater.inflate(R.layout.item_style, parent, false).also { if (attach) parent?.addView(it) })
    }
}
