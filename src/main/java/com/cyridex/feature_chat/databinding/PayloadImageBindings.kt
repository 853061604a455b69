/*
 * Two bindings for image payload rows, one per layout: a photo attached in the input and a photo
 * inside a sent message. Each resolves its views with requireViewById, which throws during
 * construction if an id is missing. The private constructors leave the companion inflate as the
 * only way to create one.
 */
package com.cyridex.feature_chat.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_chat.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/** An attached photo while the message is written: its thumbnail, progress and remove button. */
class ItemImageInputPayloadBinding private constructor(private val root: View) : ViewBinding {
    val button: MaterialButton = root.requireViewById(R.id.payload_button)
    val progressBar: CircularProgressIndicator = root.requireViewById(R.id.payload_progress)
    val image: ImageView = root.requireViewById(R.id.payload_image)
    override fun getRoot(): View = root

    companion object {
        /**
         * Inflates detached, then adds the view to the parent only when attach is true and a
         * parent exists; with a null parent the flag has no effect.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemImageInputPayloadBinding(inflater.inflate(R.layout.item_image_input_payload, parent, false).also { if (attach) parent?.addView(it) })
    }
}

/** A sent message's photo. */
class ItemImageMessagePayloadBinding private constructor(private val root: View) : ViewBinding {
    val image: ImageView = root.requireViewById(R.id.payload_image)
    override fun getRoot(): View = root

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemImageMessagePayloadBinding(inflater.inflate(R.layout.item_image_message_payload, parent, false).also { if (attach) parent?.addView(it) })
    }
}
