/*
 * View bindings for the dashboard's four lists and the cards inside them, with one class per item
 * layout. Every class is built only through its static inflate. That inflates the layout without
 * attaching it, then adds it to the parent only when attach is true and a parent was given. List
 * bindings treat the layout's root itself as the RecyclerView. Card bindings look up their child
 * views once, in the constructor, so a layout missing an id fails at inflation rather than on
 * first use.
 */
package com.cyridex.feature_dashboard.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyridex.feature_dashboard.R

/** Bindings of the dashboard's nested lists and their cards (one class per item layout). */
private fun inflateItem(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View =
    inflater.inflate(layout, parent, false).also { if (attach) parent?.addView(it) }

/**
 * The root of item_feature_list must itself be a RecyclerView, because the cast in the property
 * initializer throws ClassCastException at construction otherwise.
 */
class ItemFeatureListBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerView: RecyclerView = rootView as RecyclerView
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attach false the view comes back detached, yet inflating against parent still gives
         * it the parent's layout params. With attach true but a null parent, nothing is added.
         */
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemFeatureListBinding(inflateItem(inflater, R.layout.item_feature_list, parent, attach))
    }
}

/**
 * Same shape as the feature list binding, for item_suggestion_list; its root is cast to
 * RecyclerView.
 */
class ItemSuggestionListBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerView: RecyclerView = rootView as RecyclerView
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemSuggestionListBinding(inflateItem(inflater, R.layout.item_suggestion_list, parent, attach))
    }
}

/**
 * Same shape again, for item_popular_list; its root must be a RecyclerView.
 */
class ItemPopularListBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerView: RecyclerView = rootView as RecyclerView
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemPopularListBinding(inflateItem(inflater, R.layout.item_popular_list, parent, attach))
    }
}

/**
 * Same shape again, for item_premium_list; its root must be a RecyclerView.
 */
class ItemPremiumListBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerView: RecyclerView = rootView as RecyclerView
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemPremiumListBinding(inflateItem(inflater, R.layout.item_premium_list, parent, attach))
    }
}

/**
 * Card of item_feature_normal. requireViewById throws IllegalArgumentException when an id is
 * absent, so all four views must exist in the layout.
 */
class ItemFeatureNormalBinding private constructor(private val rootView: View) : ViewBinding {
    val ivBackground: ImageView = rootView.requireViewById(R.id.ivBackground)
    val proLabel: TextView = rootView.requireViewById(R.id.proLabel)
    val tvTitle: TextView = rootView.requireViewById(R.id.tvTitle)
    val tvSubtitle: TextView = rootView.requireViewById(R.id.tvSubtitle)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemFeatureNormalBinding(inflateItem(inflater, R.layout.item_feature_normal, parent, attach))
    }
}

/**
 * Same four views as the normal feature card, looked up in item_feature_double, so both layouts
 * must keep the ids ivBackground, proLabel, tvTitle and tvSubtitle.
 */
class ItemFeatureDoubleBinding private constructor(private val rootView: View) : ViewBinding {
    val ivBackground: ImageView = rootView.requireViewById(R.id.ivBackground)
    val proLabel: TextView = rootView.requireViewById(R.id.proLabel)
    val tvTitle: TextView = rootView.requireViewById(R.id.tvTitle)
    val tvSubtitle: TextView = rootView.requireViewById(R.id.tvSubtitle)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemFeatureDoubleBinding(inflateItem(inflater, R.layout.item_feature_double, parent, attach))
    }
}

/**
 * Suggestion card from item_suggestion_normal: an image, an icon held in a TextView, a title and a
 * subtitle.
 */
class ItemSuggestionNormalBinding private constructor(private val rootView: View) : ViewBinding {
    val ivImage: ImageView = rootView.requireViewById(R.id.ivImage)
    val tvIcon: TextView = rootView.requireViewById(R.id.tvIcon)
    val tvTitle: TextView = rootView.requireViewById(R.id.tvTitle)
    val tvSubtitle: TextView = rootView.requireViewById(R.id.tvSubtitle)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemSuggestionNormalBinding(inflateItem(inflater, R.layout.item_suggestion_normal, parent, attach))
    }
}

/**
 * Double-width suggestion card with the same ids as the normal one, from item_suggestion_double.
 */
class ItemSuggestionDoubleBinding private constructor(private val rootView: View) : ViewBinding {
    val ivImage: ImageView = rootView.requireViewById(R.id.ivImage)
    val tvIcon: TextView = rootView.requireViewById(R.id.tvIcon)
    val tvTitle: TextView = rootView.requireViewById(R.id.tvTitle)
    val tvSubtitle: TextView = rootView.requireViewById(R.id.tvSubtitle)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemSuggestionDoubleBinding(inflateItem(inflater, R.layout.item_suggestion_double, parent, attach))
    }
}

/**
 * Popular card from item_popular, holding only a title and a subtitle text.
 */
class ItemPopularBinding private constructor(private val rootView: View) : ViewBinding {
    val titleText: TextView = rootView.requireViewById(R.id.titleText)
    val subtitleText: TextView = rootView.requireViewById(R.id.subtitleText)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemPopularBinding(inflateItem(inflater, R.layout.item_popular, parent, attach))
    }
}

class ItemPremiumNormalBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * container is the root view itself, not a looked-up child, so it is the same object that
     * getRoot returns.
     */
    val container: View = rootView
    val backgroundImage: ImageView = rootView.requireViewById(R.id.backgroundImage)
    val titleText: TextView = rootView.requireViewById(R.id.titleText)
    val subtitleText: TextView = rootView.requireViewById(R.id.subtitleText)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemPremiumNormalBinding(inflateItem(inflater, R.layout.item_premium_normal, parent, attach))
    }
}
