/*
 * Holds the voice-input bottom sheet's nine views, each found by id once when bind wraps an
 * already inflated root. requireViewById throws on a missing id, so a layout that lacks any of
 * them fails at bind time, not on first use.
 */
package com.cyridex.feature_voice_input.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_voice_input.R

/** Binding of bottom_sheet_fragment_voice_input. */
class BottomSheetFragmentVoiceInputBinding private constructor(private val rootView: View) : ViewBinding {
    val imageView: ImageView = rootView.requireViewById(R.id.imageView)
    val voiceInputTextView: TextView = rootView.requireViewById(R.id.voiceInputTextView)
    val retryButton: Button = rootView.requireViewById(R.id.retryButton)
    val closeButton: Button = rootView.requireViewById(R.id.closeButton)
    val recyclerView: RecyclerView = rootView.requireViewById(R.id.recyclerView)
    /**
     * Typed as plain View, so only generic View calls reach it without a cast.
     */
    val languageListContainer: View = rootView.requireViewById(R.id.languageListContainer)
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    /**
     * This field and the other buttons are declared as Button, so a layout that uses another view
     * type under these ids fails with a cast error when bound.
     */
    val micButton: Button = rootView.requireViewById(R.id.micButton)
    val copyButton: Button = rootView.requireViewById(R.id.copyButton)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = BottomSheetFragmentVoiceInputBinding(view)
    }
}
