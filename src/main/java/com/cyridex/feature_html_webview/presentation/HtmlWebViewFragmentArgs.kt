/*
 * Carries the HTML web view screen's two required arguments, an HtmlType and a Placement, and
 * converts them to and from a Bundle and a SavedStateHandle. All four methods use the keys
 * "htmlType" and "placement", so renaming a key means changing every method. Each value is written
 * as Parcelable when its class implements Parcelable, and otherwise as Serializable. A class that
 * is neither makes any of the methods throw UnsupportedOperationException. Reading throws
 * IllegalArgumentException when a key is missing or holds null, so an instance is never built with
 * an absent argument.
 */
package com.cyridex.feature_html_webview.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.cyridex.feature_html_webview.analytics.Placement
import com.cyridex.feature_html_webview.presentation.model.HtmlType
import java.io.Serializable

/**
 * Both properties are non-null and have no default, so every source has to supply both.
 */
public data class HtmlWebViewFragmentArgs(
  public val htmlType: HtmlType,
  public val placement: Placement,
) : NavArgs {
  @SuppressLint("RestrictedApi")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // HtmlType declares no interfaces, so this check fails. Because every Kotlin enum is
    // Serializable through java.lang.Enum, the Serializable branch runs for it.
    if (Parcelable::class.java.isAssignableFrom(HtmlType::class.java)) {
      result["htmlType"] = this.htmlType as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(HtmlType::class.java)) {
      result["htmlType"] = this.htmlType as Serializable
    } else {
      throw UnsupportedOperationException(HtmlType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Placement is checked in the same order, Parcelable first and then Serializable. Which branch
    // runs depends on the interfaces Placement implements.
    if (Parcelable::class.java.isAssignableFrom(Placement::class.java)) {
      result["placement"] = this.placement as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(Placement::class.java)) {
      result["placement"] = this.placement as Serializable
    } else {
      throw UnsupportedOperationException(Placement::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Produces the Bundle that fromBundle reads back, using the same keys and the same type checks
   * as toSavedStateHandle.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(HtmlType::class.java)) {
      result.putParcelable("htmlType", this.htmlType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HtmlType::class.java)) {
      result.putSerializable("htmlType", this.htmlType as Serializable)
    } else {
      throw UnsupportedOperationException(HtmlType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Placement::class.java)) {
      result.putParcelable("placement", this.placement as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Placement::class.java)) {
      result.putSerializable("placement", this.placement as Serializable)
    } else {
      throw UnsupportedOperationException(Placement::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object ArgsFactory {
    @JvmStatic
    @JvmName("fromBundle")
    public fun fromBundle(bundle: Bundle): HtmlWebViewFragmentArgs {
      // The class loader is set before any read so that the Bundle can resolve this module's
      // Parcelable or Serializable classes when it unparcels.
      bundle.classLoader = HtmlWebViewFragmentArgs::class.java.classLoader
      val htmlType : HtmlType?
      if (bundle.containsKey("htmlType")) {
        if (Parcelable::class.java.isAssignableFrom(HtmlType::class.java) ||
            Serializable::class.java.isAssignableFrom(HtmlType::class.java)) {
          // The untyped get is cast to the nullable type, so a null stored value passes here and
          // is rejected just below. A value of another type fails the cast with
          // ClassCastException.
          htmlType = bundle.get("htmlType") as HtmlType?
        } else {
          throw UnsupportedOperationException(HtmlType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null gets its own message, separate from the missing-key
        // error further down.
        if (htmlType == null) {
          throw IllegalArgumentException("Argument \"htmlType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"htmlType\" is missing and does not have an android:defaultValue")
      }
      val placement : Placement?
      if (bundle.containsKey("placement")) {
        if (Parcelable::class.java.isAssignableFrom(Placement::class.java) ||
            Serializable::class.java.isAssignableFrom(Placement::class.java)) {
          // Placement is read with the same untyped get and nullable cast, followed by the same
          // null and missing-key checks.
          placement = bundle.get("placement") as Placement?
        } else {
          throw UnsupportedOperationException(Placement::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (placement == null) {
          throw IllegalArgumentException("Argument \"placement\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"placement\" is missing and does not have an android:defaultValue")
      }
      return HtmlWebViewFragmentArgs(htmlType, placement)
    }

    @JvmStatic
    @JvmName("fromSavedStateHandle")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HtmlWebViewFragmentArgs {
      val htmlType : HtmlType?
      if (savedStateHandle.contains("htmlType")) {
        if (Parcelable::class.java.isAssignableFrom(HtmlType::class.java) ||
            Serializable::class.java.isAssignableFrom(HtmlType::class.java)) {
          htmlType = savedStateHandle.get<HtmlType?>("htmlType")
        } else {
          throw UnsupportedOperationException(HtmlType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (htmlType == null) {
          throw IllegalArgumentException("Argument \"htmlType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"htmlType\" is missing and does not have an android:defaultValue")
      }
      val placement : Placement?
      if (savedStateHandle.contains("placement")) {
        if (Parcelable::class.java.isAssignableFrom(Placement::class.java) ||
            Serializable::class.java.isAssignableFrom(Placement::class.java)) {
          placement = savedStateHandle.get<Placement?>("placement")
        } else {
          throw UnsupportedOperationException(Placement::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (placement == null) {
          throw IllegalArgumentException("Argument \"placement\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"placement\" is missing and does not have an android:defaultValue")
      }
      return HtmlWebViewFragmentArgs(htmlType, placement)
    }
  }
}
