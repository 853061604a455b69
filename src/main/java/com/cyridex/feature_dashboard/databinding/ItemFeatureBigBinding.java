/*
 * Binds the large feature card item, a MaterialCardView root with a ConstraintLayout, two
 * ImageViews, two MaterialTextViews and a TextView label found by ID. inflate builds the layout
 * and passes the root to bind. bind fetches each child in turn and stops at the first absent one
 * with a NullPointerException naming it. cardRoot and cardContent both refer to the root card.
 */
package com.cyridex.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import dashboard.R;

public final class ItemFeatureBigBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * Same object as cardRoot: bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final MaterialCardView cardContent;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final TextView proLabel;

  public ItemFeatureBigBinding(@NonNull MaterialCardView cardRoot,
      @NonNull ConstraintLayout layoutContainer, @NonNull MaterialCardView cardContent,
      @NonNull ImageView iconImage, @NonNull ImageView arrowImage,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull TextView proLabel) {
    this.cardRoot = cardRoot;
    this.layoutContainer = layoutContainer;
    this.cardContent = cardContent;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.proLabel = proLabel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return cardRoot;
  }

  @NonNull
  public static ItemFeatureBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params; attachment is done by addView below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_feature_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureBigBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the message after the block names the first view not found.
    int id;
    missingId: {
      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a MaterialCardView throws
      // ClassCastException after layoutContainer is found but before iconImage is checked.
      MaterialCardView cardContent = (MaterialCardView) rootView;

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // titleText is looked up under the featureTitle ID, so the field name and the layout ID
      // differ.
      id = R.id.featureTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.proLabel;
      TextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      // The root is cast a second time for cardRoot, so cardRoot and cardContent end up as the
      // same view.
      return new ItemFeatureBigBinding((MaterialCardView) rootView, layoutContainer, cardContent,
          iconImage, arrowImage, titleText, subtitleText, proLabel);
    }
    // Reached only through a break. The failed ID becomes a resource name in the
    // NullPointerException message, and no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
