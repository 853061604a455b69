/*
 * Binds one settings row, a single button, either on an existing view or on one freshly inflated
 * from item_setting.
 */
package com.cyridex.feature_settings.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import app.res2.R

/** Binding of item_setting. */
class ItemSettingBinding private constructor(private val rootView: View) : ViewBinding {
    val settingButton: Button = rootView.requireViewById(R.id.settingButton)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = ItemSettingBinding(view)

        /**
         * The view is added to parent only when attach is true and parent is non-null. bind runs
         * after that, so the lookup sees the same view either way.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.item_setting, parent, false).also { if (attach) parent?.addView(it) })
    }
}
