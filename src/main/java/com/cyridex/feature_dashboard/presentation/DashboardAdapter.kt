/*
 * Renders the dashboard RecyclerView as a mixed list of DashboardItem entries, each mapped to a
 * view type, an inflated layout and a bind function. getItemViewType picks the view type from the
 * item's subclass. onCreateViewHolder then inflates the matching binding and wires nested
 * horizontal lists and click listeners once per holder. onBindViewHolder checks both the item type
 * and the binding type before filling views. Clicks on whole rows are resolved back to the current
 * item through the holder's adapter position, while clicks inside nested lists go from the child
 * adapters straight to the constructor callbacks.
 */
package com.cyridex.feature_dashboard.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.res2.R
import com.cyridex.feature_dashboard.databinding.ItemCategoryHeaderBinding
import com.cyridex.feature_dashboard.databinding.ItemDashboardActionBinding
import com.cyridex.feature_dashboard.databinding.ItemDashboardFeatureHeaderBinding
import com.cyridex.feature_dashboard.databinding.ItemDashboardHeaderBinding
import com.cyridex.feature_dashboard.databinding.ItemDashboardDalteVelBinding
import com.cyridex.feature_dashboard.databinding.ItemFeatureListBinding
import com.cyridex.feature_dashboard.databinding.ItemPopularListBinding
import com.cyridex.feature_dashboard.databinding.ItemPremiumListBinding
import com.cyridex.feature_dashboard.databinding.ItemSuggestionListBinding
import dashboard.list.PopularAdapter
import dashboard.list.PopularListItem
import dashboard.list.PremiumAdapter
import dashboard.list.PremiumItem
import androidx.viewbinding.ViewBinding
import constants.ChatConstants
import haptic.HapticHelper

/**
 * The same hapticHelper is handed to all four nested child adapters, so row clicks and nested-item
 * clicks share one feedback source.
 */
internal class DashboardAdapter(
    private val onItemClicked: (DashboardItem.ActionPromptItem) -> Unit,
    private val onSuggestionItemClick: (SuggestionItem) -> Unit,
    private val onPopularItemClick: (PopularListItem) -> Unit,
    private val onPremiumItemClick: (PremiumItem) -> Unit,
    private val onFeatureItemClick: (FeatureItem) -> Unit,
    private val onShowFeaturesClick: () -> Unit,
    private val onBannerClicked: () -> Unit,
    private val hapticHelper: HapticHelper,
) : ListAdapter<DashboardItem, DashboardAdapter.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        /**
         * itemId decides whether two entries are the same row, so an edited entry is animated as a
         * change rather than a remove and insert. Full equality then decides whether that row must
         * be rebound, so any changed field triggers onBindViewHolder for it.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DashboardItem>() {
            override fun areContentsTheSame(
                oldItem: DashboardItem,
                newItem: DashboardItem,
            ): Boolean = oldItem == newItem

            override fun areItemsTheSame(
                oldItem: DashboardItem,
                newItem: DashboardItem,
            ): Boolean = oldItem.itemId == newItem.itemId
        }
    }

    /**
     * One holder class serves every layout by holding the binding as a plain ViewBinding. The
     * concrete binding class is checked again in onBindViewHolder.
     */
    inner class ViewHolder(
        val binding: ViewBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is set once when the holder is created, not on each bind. It therefore
         * looks up the item at click time instead of capturing one that may have been replaced
         * after recycling.
         */
        init {
            binding.root.setOnClickListener { view ->
                onItemViewClick(view)
            }
        }

        /**
         * Only action prompt rows and the banner react to row clicks, each giving haptic feedback
         * before calling back. Headers and nested lists ignore row clicks, and a null item falls
         * through to else.
         */
        private fun onItemViewClick(view: View) {
            when (val item = getItemAtHolderPosition(this)) {
                is DashboardItem.ActionPromptItem -> {
                    hapticHelper.performHapticFeedback(view)
                    onItemClicked(item)
                }

                is DashboardItem.DalteVelItem -> {
                    hapticHelper.performHapticFeedback(view)
                    onBannerClicked()
                }

                else -> Unit
            }
        }
    }

    fun bindDalteVel(
        binding: ItemDashboardDalteVelBinding,
    ) {
        // No binding needed for premium banner
    }

    fun bindCategoryHeader(
        binding: ItemCategoryHeaderBinding,
        item: DashboardItem.CategoryHeaderItem,
    ) {
        binding.titleText.setText(item.text)

        // Set padding based on whether it's the first header
        val topPadding = if (item.isFirst) {
            0
        } else {
            binding.root.resources.getDimensionPixelSize(R.dimen.category_header_top_padding)
        }

        // Padding is reapplied on every bind because holders are recycled between first and later
        // headers. Left and right are always set to zero, overriding any horizontal padding from
        // the layout.
        binding.titleText.setPadding(
            0,
            topPadding,
            0,
            binding.root.resources.getDimensionPixelSize(R.dimen.category_header_bottom_padding),
        )
    }

    fun bindFeatureHeader(
        binding: ItemDashboardFeatureHeaderBinding,
        item: DashboardItem.DashboardFeatureHeaderItem,
    ) {
        // Literal text wins over the string resource. When both are null, setText receives null
        // and the title is cleared.
        binding.titleText.setText(
            item.text ?: item.textRes?.let { binding.root.resources.getString(it) },
        )
    }

    fun bindHeader(
        binding: ItemDashboardHeaderBinding,
        item: DashboardItem.DashboardHeaderItem,
    ) {
        // Uses the same fallback as the feature header: text first, then the resource string,
        // otherwise null.
        binding.titleText.setText(
            item.text ?: item.textRes?.let { binding.root.resources.getString(it) },
        )
    }

    fun bindActionItem(
        binding: ItemDashboardActionBinding,
        item: DashboardItem.ActionPromptItem,
    ) {
        // The prompt title goes into the subtitle view and the icon into the title view. A null
        // icon becomes an empty string so a recycled row does not keep the previous icon.
        binding.subtitleText.setText(item.prompt.title)
        binding.titleText.setText(item.prompt.icon ?: "")
    }

    /**
     * The nested adapter is installed in onCreateViewHolder, so binding only submits data. The as?
     * cast turns the call into a no-op if the adapter is missing or of another type; the other
     * nested list binders below follow the same pattern.
     */
    fun bindSuggestionList(
        binding: ItemSuggestionListBinding,
        item: DashboardItem.SuggestionList,
    ) {
        (binding.recyclerView.adapter as? SuggestionsAdapter)?.submitList(item.suggestions)
    }

    fun bindPopularList(
        binding: ItemPopularListBinding,
        item: DashboardItem.PopularList,
    ) {
        (binding.recyclerView.adapter as? PopularAdapter)?.submitList(item.popular)
    }

    fun bindPremiumList(
        binding: ItemPremiumListBinding,
        item: DashboardItem.PremiumList,
    ) {
        (binding.recyclerView.adapter as? PremiumAdapter)?.submitList(item.premiumItems)
    }

    fun bindFeatureList(
        binding: ItemFeatureListBinding,
        item: DashboardItem.FeatureList,
    ) {
        (binding.recyclerView.adapter as? FeatureAdapter)?.submitList(item.featureItems)
    }

    /**
     * bindingAdapterPosition is -1 (NO_POSITION) while the holder has no valid position, and it
     * may point past the end after the list shrinks. The range check turns both into null. For
     * example, with itemCount 5, position 5 gives null instead of an exception from getItem.
     */
    private fun getItemAtHolderPosition(holder: RecyclerView.ViewHolder): DashboardItem? {
        val position = holder.bindingAdapterPosition
            .takeIf { it in 0 until itemCount }
        return position?.let { getItem(it) }
    }

    /**
     * Each branch requires both the item subclass and the binding class created for its view type.
     * Any other pairing, such as the empty fallback binding, matches no branch and leaves the view
     * untouched.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding

        when {
            item is DashboardItem.DalteVelItem &&
                binding is ItemDashboardDalteVelBinding ->
                bindDalteVel(binding)

            item is DashboardItem.DashboardHeaderItem &&
                binding is ItemDashboardHeaderBinding ->
                bindHeader(binding, item)

            item is DashboardItem.DashboardFeatureHeaderItem &&
                binding is ItemDashboardFeatureHeaderBinding ->
                bindFeatureHeader(binding, item)

            item is DashboardItem.CategoryHeaderItem &&
                binding is ItemCategoryHeaderBinding ->
                bindCategoryHeader(binding, item)

            item is DashboardItem.ActionPromptItem &&
                binding is ItemDashboardActionBinding ->
                bindActionItem(binding, item)

            item is DashboardItem.SuggestionList &&
                binding is ItemSuggestionListBinding ->
                bindSuggestionList(binding, item)

            item is DashboardItem.PremiumList &&
                binding is ItemPremiumListBinding ->
                bindPremiumList(binding, item)

            item is DashboardItem.FeatureList &&
                binding is ItemFeatureListBinding ->
                bindFeatureList(binding, item)

            item is DashboardItem.PopularList &&
                binding is ItemPopularListBinding ->
                bindPopularList(binding, item)
        }
    }

    /**
     * Nested lists get their layout manager, adapter and click forwarding here, once per holder,
     * so later binds only swap their data.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            when (viewType) {
                // Each view type constant maps to exactly one binding class. The same pairing must
                // hold in getItemViewType and in the when inside onBindViewHolder.
                ChatConstants.ViewTypes.PREMIUM_BANNER -> {
                    ItemDashboardDalteVelBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                }

                ChatConstants.ViewTypes.DASHBOARD_HEADER -> {
                    ItemDashboardHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                }

                ChatConstants.ViewTypes.FEATURE_HEADER -> {
                    ItemDashboardFeatureHeaderBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        ).apply {
                            // The header's action button is wired once at creation. It has no item
                            // to look up because it always forwards to onShowFeaturesClick.
                            actionButton.setOnClickListener {
                                onShowFeaturesClicked(it)
                            }
                        }
                }

                ChatConstants.ViewTypes.CATEGORY_HEADER -> {
                    ItemCategoryHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                }

                ChatConstants.ViewTypes.ACTION -> {
                    ItemDashboardActionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    )
                }

                ChatConstants.ViewTypes.SUGGESTION_LIST -> {
                    ItemSuggestionListBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        ).apply {
                            recyclerView.apply {
                                // A span count of 2 with horizontal orientation lays suggestions
                                // out as two rows that scroll sideways together.
                                layoutManager = StaggeredGridLayoutManager(
                                    2,
                                    StaggeredGridLayoutManager.HORIZONTAL,
                                )
                                adapter = SuggestionsAdapter(
                                    {
                                        onSuggestionItemClick(it)
                                    },
                                    hapticHelper,
                                )
                            }
                        }
                }

                ChatConstants.ViewTypes.FEATURE_LIST -> {
                    ItemFeatureListBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        ).apply {
                            recyclerView.apply {
                                // Feature cards use the same two sideways-scrolling rows as
                                // suggestions.
                                layoutManager = StaggeredGridLayoutManager(
                                    2,
                                    StaggeredGridLayoutManager.HORIZONTAL,
                                )
                                adapter = FeatureAdapter(
                                    {
                                        onFeatureItemClick(it)
                                    },
                                    hapticHelper,
                                )
                            }
                        }
                }

                ChatConstants.ViewTypes.POPULAR_LIST -> {
                    ItemPopularListBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        ).apply {
                            recyclerView.apply {
                                // Unlike the other three nested lists, no layout manager is
                                // assigned to this one in code.
                                adapter = PopularAdapter(
                                    {
                                        onPopularItemClick(it)
                                    },
                                    hapticHelper,
                                )
                            }
                        }
                }

                ChatConstants.ViewTypes.PREMIUM_LIST -> {
                    ItemPremiumListBinding
                        .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        ).apply {
                            recyclerView.apply {
                                // A span count of 1 makes premium cards a single
                                // sideways-scrolling row.
                                layoutManager = StaggeredGridLayoutManager(
                                    1,
                                    StaggeredGridLayoutManager.HORIZONTAL,
                                )
                                adapter = PremiumAdapter(
                                    {
                                        onPremiumItemClick(it)
                                    },
                                    hapticHelper,
                                )
                            }
                        }
                }

                else -> {
                    // For an unrecognised view type, a bare View is wrapped by a lambda
                    // implementing ViewBinding's getRoot, so the holder still has a root view.
                    // onBindViewHolder matches no branch for it.
                    ViewBinding { createEmptyView(parent) }
                }
            },
        )

    /**
     * The when has no else branch and is used as an expression, so every DashboardItem subclass
     * must be listed. A new subclass fails compilation here until it gets a view type.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is DashboardItem.DalteVelItem -> ChatConstants.ViewTypes.PREMIUM_BANNER

            is DashboardItem.DashboardHeaderItem ->
                ChatConstants.ViewTypes.DASHBOARD_HEADER

            is DashboardItem.DashboardFeatureHeaderItem ->
                ChatConstants.ViewTypes.FEATURE_HEADER

            is DashboardItem.CategoryHeaderItem -> ChatConstants.ViewTypes.CATEGORY_HEADER

            is DashboardItem.ActionPromptItem -> ChatConstants.ViewTypes.ACTION

            is DashboardItem.SuggestionList -> ChatConstants.ViewTypes.SUGGESTION_LIST

            is DashboardItem.FeatureList -> ChatConstants.ViewTypes.FEATURE_LIST

            is DashboardItem.PopularList -> ChatConstants.ViewTypes.POPULAR_LIST

            is DashboardItem.PremiumList -> ChatConstants.ViewTypes.PREMIUM_LIST
        }

    /**
     * Forwards straight to the constructor callback, without the haptic feedback that row clicks
     * give.
     */
    private fun onShowFeaturesClicked(view: View) {
        onShowFeaturesClick()
    }

    /**
     * Creates a plain View with no content or layout params, used only by the fallback binding.
     */
    private fun createEmptyView(parent: ViewGroup) = View(parent.context)
}
