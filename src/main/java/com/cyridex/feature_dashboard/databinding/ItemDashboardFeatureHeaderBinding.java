/*
 * Binds the dashboard feature header item: a ConstraintLayout root with a title TextView and a
 * MaterialButton. inflate creates the layout and calls bind. bind finds the title under the
 * headerTitle ID and then the button under actionButton, and throws a NullPointerException naming
 * the first ID not found.
 */
package com.cyridex.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import dashboard.R;

public final class ItemDashboardFeatureHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton actionButton;

  public ItemDashboardFeatureHeaderBinding(@NonNull ConstraintLayout constraintRoot,
      @NonNull TextView titleText, @NonNull MaterialButton actionButton) {
    this.constraintRoot = constraintRoot;
    this.titleText = titleText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return constraintRoot;
  }

  @NonNull
  public static ItemDashboardFeatureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardFeatureHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so bind receives the item root; addView then attaches
    // it, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_dashboard_feature_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardFeatureHeaderBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it holds exactly the ID that was
    // missing.
    int id;
    missingId: {
      // The titleText field comes from the headerTitle ID; the field name and the layout ID
      // differ.
      id = R.id.headerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a ConstraintLayout.
      return new ItemDashboardFeatureHeaderBinding((ConstraintLayout) rootView, titleText,
          actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
