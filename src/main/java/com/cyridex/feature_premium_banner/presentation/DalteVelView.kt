/*
 * Builds a flat, transparent, rounded card that shows a fixed premium banner picture. The
 * constructor inflates the banner layout into the card, styles the card, and then sets the image.
 */
package com.cyridex.feature_premium_banner.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.cyridex.feature_premium_banner.databinding.ViewDalteVelBinding
import com.google.android.material.card.MaterialCardView
import logging.AppLog
import com.cyridex.feature_premium_banner.R as BannerR
import com.cyridex.feature_premium_banner.R

class DalteVelView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attributeSet, defStyleAttr) {
    init {
        // The layout's views are added directly under this card, so the binding's views are
        // children of the card itself.
        val binding = ViewDalteVelBinding.inflate(
            LayoutInflater.from(context),
            this
        )
        // A transparent fill and zero elevation leave only the rounded clipping, with no
        // background or shadow.
        this.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )
        this.cardElevation = 0f
        // getDimension returns pixels, already scaled for the device density.
        this.radius = context.getResources().getDimension(R.dimen.card_corner_radius)

        // A failure to load the banner image must not break the view
        try {
            binding.dalteVelImage.setImageResource(
                BannerR.drawable.premium_banner_image
            )
        } catch (e: Throwable) {
            // The error is logged and construction goes on, so the image view keeps whatever the
            // layout gave it.
            AppLog.error(e)
        }
    }
}
