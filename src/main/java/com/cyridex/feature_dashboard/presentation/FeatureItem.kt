/*
 * Defines the two kinds of dashboard feature card as a sealed Parcelable hierarchy. Both share
 * background resources, an analytics name and a pro-label flag. StandardFeatureItem wraps a Prompt
 * and is parcelled by the Parcelize plugin. ProFeatureItem takes its shared fields from a
 * PremiumFeature and writes its own parcel by hand.
 */
package com.cyridex.feature_dashboard.presentation

import android.os.Parcel
import android.os.Parcelable
import com.cyridex.lib_prompts.model.Prompt
import kotlinx.parcelize.Parcelize
import dashboard.list.PremiumFeature

sealed class FeatureItem(
    open val backgroundResVertical: Int,
    open val backgroundResHorizontal: Int,
    open val analyticsName: String,
    open val showProLabel: Boolean,
) : Parcelable {
    /**
     * The id is the analytics name, so two items with the same analyticsName share an id.
     */
    val id: String get() = analyticsName

    @Parcelize
    data class StandardFeatureItem(
        val prompt: Prompt,
        override val backgroundResVertical: Int,
        override val backgroundResHorizontal: Int,
        override val analyticsName: String,
        override val showProLabel: Boolean,
    ) : FeatureItem(
        backgroundResVertical = backgroundResVertical,
        backgroundResHorizontal = backgroundResHorizontal,
        analyticsName = analyticsName,
        showProLabel = showProLabel,
    )

    /**
     * Only showProLabel comes from the caller. The backgrounds and analytics name are taken from
     * premiumFeatureItem through the base constructor.
     */
    data class ProFeatureItem(
        val premiumFeatureItem: PremiumFeature,
        override val showProLabel: Boolean,
    ) : FeatureItem(
        backgroundResVertical = premiumFeatureItem.backgroundResVertical,
        backgroundResHorizontal = premiumFeatureItem.backgroundResHorizontal,
        analyticsName = premiumFeatureItem.analyticsName,
        showProLabel = showProLabel,
    ) {
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            // The PremiumFeature is stored only by its name and restored with valueOf. Writes must
            // stay in the same order as the reads in createFromParcel.
            parcel.writeString(premiumFeatureItem.name)
            // The flag is written as 1 or 0 and read back as true for any nonzero value.
            parcel.writeInt((if (showProLabel) 1 else 0))
        }

        override fun describeContents(): Int {
            return 0
        }

        class PremiumFeatureWrapperCreator : Parcelable.Creator<ProFeatureItem> {
            override fun createFromParcel(parcel: Parcel): ProFeatureItem {
                return ProFeatureItem(
                    premiumFeatureItem = PremiumFeature.valueOf(parcel.readString()!!),
                    showProLabel = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<ProFeatureItem?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProFeatureItem> = PremiumFeatureWrapperCreator()
        }
    }
}
