/*
 * Binds the settings screen: toolbar, two lists, footer and language text, menu buttons, several
 * switches with their dividers, the debug panel and the profile block, all looked up once under
 * the root. The debug panel gets its own LayoutDebugViewBinding bound to the included view, and
 * the profile block is wrapped in ProfileLayout. Every lookup uses requireViewById, so bind throws
 * if any id is missing, including ids in the nested layouts.
 */
package com.cyridex.feature_settings.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.res2.R

/** Binding of fragment_settings. */
class FragmentSettingsBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val scrollView: View = rootView.requireViewById(com.cyridex.chat.R.id.scrollView)
    val firstList: RecyclerView = rootView.requireViewById(R.id.firstList)
    val secondList: RecyclerView = rootView.requireViewById(R.id.secondList)
    val footerText: TextView = rootView.requireViewById(R.id.footerText)
    val languageText: TextView = rootView.requireViewById(R.id.languageText)
    val firstButton: View = rootView.requireViewById(R.id.firstButton)
    val secondButton: View = rootView.requireViewById(R.id.secondButton)
    val thirdButton: View = rootView.requireViewById(R.id.thirdButton)
    val whatsNewButton: View = rootView.requireViewById(R.id.whatsNewButton)
    val firstSwitch: SwitchCompat = rootView.requireViewById(R.id.firstSwitch)
    val modelsCompareSwitch: SwitchCompat = rootView.requireViewById(R.id.modelsCompareSwitch)
    val modelsCompareDivider: View = rootView.requireViewById(R.id.modelsCompareDivider)
    val followUpSwitch: SwitchCompat = rootView.requireViewById(R.id.followUpSwitch)
    val followUpDivider: View = rootView.requireViewById(R.id.followUpDivider)
    val followUpDescription: View = rootView.requireViewById(R.id.followUpDescription)
    val followUpDescriptionDivider: View = rootView.requireViewById(R.id.followUpDescriptionDivider)
    /**
     * Binds the nested debug layout on the view with id debugView, so its radio groups and
     * switches are searched only within that subtree.
     */
    val debugView = LayoutDebugViewBinding.bind(rootView.requireViewById(R.id.debugView))
    /**
     * ProfileLayout searches within the profileLayout view, so its four ids are resolved inside
     * that block only.
     */
    val profileLayout = ProfileLayout(rootView.requireViewById(R.id.profileLayout))

    /** The profile block: the signed-in email, or the sign-in (sync subscription) offer. */
    class ProfileLayout(view: View) {
        val profileBlock: View = view.requireViewById(R.id.profileBlock)
        val profileUsername: TextView = view.requireViewById(R.id.profileUsername)
        val syncSubscriptionBlock: View = view.requireViewById(R.id.syncSubscriptionBlock)
        val syncSubscriptionButton: View = view.requireViewById(R.id.syncSubscriptionButton)
    }
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = FragmentSettingsBinding(view)

        /**
         * Inflates unattached so the parent's layout params apply, then adds the view to the
         * parent only when attach is true. bind then performs every lookup.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            bind(inflater.inflate(R.layout.fragment_settings, parent, false).also { if (attach) parent?.addView(it) })
    }
}
