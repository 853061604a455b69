/*
 * Binds the debug panel of the settings screen. It holds four radio groups, each with its buttons:
 * API host, web API host, search provider and image engine. It also holds three switches. All
 * views are found under the root given to bind, and requireViewById throws on a missing id, so the
 * layout must carry every one of these ids.
 */
package com.cyridex.feature_settings.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import app.res2.R

/** Binding of layout_debug_view. */
class LayoutDebugViewBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each RadioGroup is exposed next to its buttons, so a button can be checked directly while
     * changes are observed on the group.
     */
    val apiRadioButtons: RadioGroup = rootView.requireViewById(R.id.apiRadioButtons)
    val apiProdRadioButton: RadioButton = rootView.requireViewById(R.id.apiProdRadioButton)
    val apiStagingRadioButton: RadioButton = rootView.requireViewById(R.id.apiStagingRadioButton)
    val apiDevRadioButton: RadioButton = rootView.requireViewById(R.id.apiDevRadioButton)
    val webApiRadioButtons: RadioGroup = rootView.requireViewById(R.id.webApiRadioButtons)
    val webApiProdRadioButton: RadioButton = rootView.requireViewById(R.id.webApiProdRadioButton)
    val webApiStagingRadioButton: RadioButton = rootView.requireViewById(R.id.webApiStagingRadioButton)
    val webApiDevRadioButton: RadioButton = rootView.requireViewById(R.id.webApiDevRadioButton)
    /**
     * The search group holds four choices; the other groups hold three each.
     */
    val searchRadioButtons: RadioGroup = rootView.requireViewById(R.id.searchRadioButtons)
    val searchAutoRadioButton: RadioButton = rootView.requireViewById(R.id.searchAutoRadioButton)
    val searchGoogleRadioButton: RadioButton = rootView.requireViewById(R.id.searchGoogleRadioButton)
    val searchBingRadioButton: RadioButton = rootView.requireViewById(R.id.searchBingRadioButton)
    val searchByServerRadioButton: RadioButton = rootView.requireViewById(R.id.searchByServerRadioButton)
    val imageEngineRadioButtons: RadioGroup = rootView.requireViewById(R.id.imageEngineRadioButtons)
    val imageByServerRadioButton: RadioButton = rootView.requireViewById(R.id.imageByServerRadioButton)
    val imageDreamstudioRadioButton: RadioButton = rootView.requireViewById(R.id.imageDreamstudioRadioButton)
    val imageProxyRadioButton: RadioButton = rootView.requireViewById(R.id.imageProxyRadioButton)
    /**
     * The three switches sit outside any group and toggle independently of one another.
     */
    val testModeSwitch: SwitchCompat = rootView.requireViewById(R.id.testModeSwitch)
    val debugLogsSwitch: SwitchCompat = rootView.requireViewById(R.id.debugLogsSwitch)
    val autoSaveSwitch: SwitchCompat = rootView.requireViewById(R.id.autoSaveSwitch)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = LayoutDebugViewBinding(view)

        /**
         * Builds the panel standalone. Inside the settings screen it is instead bound on the
         * included view by FragmentSettingsBinding.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.layout_debug_view, parent, false).also { if (attach) parent?.addView(it) })
    }
}
