/*
 * Binds the language list screen's root view to its toolbar and list. Each child is looked up once
 * when bind is called, and the root itself doubles as the container.
 */
package com.cyridex.feature_language.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_language.R
import androidx.appcompat.widget.Toolbar

/** Binding of fragment_language_list. */
class FragmentLanguageListBinding private constructor(private val rootView: View) : ViewBinding {
    val container: View = rootView
    /**
     * requireViewById throws when the id is absent, so a layout missing either view fails at bind
     * time rather than on first use.
     */
    val toolbar: Toolbar = rootView.requireViewById(R.id.toolbar)
    val recyclerView: RecyclerView = rootView.requireViewById(R.id.recyclerView)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = FragmentLanguageListBinding(view)
    }
}
