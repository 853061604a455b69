/*
 * RecyclerView adapters for the settings rows and the social links. Each is backed by ListAdapter,
 * so submitted lists are diffed off the main thread. Both bind an item's title onto the row,
 * forward taps with the item itself, and share one equality-based diff callback.
 */
package com.cyridex.feature_settings.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config.SettingItem
import app.config.SocialNetworkItem
import com.cyridex.feature_settings.databinding.ItemSettingBinding
import com.cyridex.feature_settings.databinding.ItemSocialBinding

/**
 * Enum constants are singletons, so equality is identity and an item's contents never change.
 * Submitting [B, A] after [A, B] therefore yields moves and no rebinds.
 */
private class EnumDiff<T : Enum<T>> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}

/** The settings rows; a tap reports its item. */
class SettingsAdapter(private val onClick: (SettingItem) -> Unit) :
    ListAdapter<SettingItem, SettingsAdapter.Holder>(EnumDiff()) {

    class Holder(val binding: ItemSettingBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.settingButton.setText(item.title)
        /**
         * The listener is reset on each bind and captures this position's item, so a recycled
         * holder reports the item it now shows.
         */
        holder.binding.settingButton.setOnClickListener { onClick(item) }
    }
}

/** The social network links; a tap reports its item. */
class SocialNetworkAdapter(private val onClick: (SocialNetworkItem) -> Unit) :
    ListAdapter<SocialNetworkItem, SocialNetworkAdapter.Holder>(EnumDiff()) {

    class Holder(val binding: ItemSocialBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSocialBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        /**
         * The label is set on socialText while the click listener goes on the enclosing
         * socialButton, so a tap anywhere on the button counts.
         */
        holder.binding.socialText.setText(item.title)
        holder.binding.socialButton.setOnClickListener { onClick(item) }
    }
}
