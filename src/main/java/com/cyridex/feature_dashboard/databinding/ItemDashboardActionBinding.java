/*
 * Binds the dashboard action item: a ConstraintLayout root holding two MaterialTextViews. inflate
 * builds the layout and hands the root to bind. bind finds the title and then the subtitle by ID,
 * and fails with a NullPointerException naming the first one that is absent.
 */
package com.cyridex.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import dashboard.R;

public final class ItemDashboardActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  public ItemDashboardActionBinding(@NonNull ConstraintLayout constraintRoot,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText) {
    this.constraintRoot = constraintRoot;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return constraintRoot;
  }

  @NonNull
  public static ItemDashboardActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment goes through addView afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dashboard_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardActionBinding bind(@NonNull View rootView) {
    // id records the ID of the lookup in progress for use in the error message after a break.
    int id;
    missingId: {
      // The titleText field is filled from the actionTitle ID, not an ID called titleText, so the
      // layout must keep that ID for this lookup to succeed.
      id = R.id.actionTitle;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast, not searched, and must be a ConstraintLayout or a ClassCastException
      // follows.
      return new ItemDashboardActionBinding((ConstraintLayout) rootView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
