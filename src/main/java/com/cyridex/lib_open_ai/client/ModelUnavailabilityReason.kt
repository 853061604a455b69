/*
 * Carries a resource id for why a model is unavailable, as a Parcelable.
 */
package com.cyridex.lib_open_ai.client

import android.os.Parcelable
import androidx.annotation.Keep
import annotations.ResourceRef
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ModelUnavailabilityReason(
    @ResourceRef
    val reasonRes: Int,
) : Parcelable
