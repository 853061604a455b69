/*
 * Binds the fragment_detailed_image layout, rooted in a CoordinatorLayout, to a PhotoView from the
 * chrisbanes photoview library and three MaterialButtons. Both inflate overloads end in bind,
 * which looks the four children up in a fixed order and throws with the resource name of the first
 * one missing. Once built, the binding only hands out these views and holds no other state.
 */
package com.cyridex.feature_chat.databinding;

import chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class FragmentDetailedImageBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The buttons are named by position, not by id: firstButton is found under R.id.header_icon,
   * secondButton under R.id.leading_action and thirdButton under R.id.trailing_action.
   */
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  public FragmentDetailedImageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull PhotoView photoView,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.photoView = photoView;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailedImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; it is attached below when attachToParent is true,
    // which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_detailed_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailedImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    // For example, a layout that has header_icon and photo_view but lacks leading_action ends with
    // id equal to R.id.leading_action, and trailing_action is never checked.
    missingId: {
      id = R.id.header_icon;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.leading_action;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.trailing_action;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      return new FragmentDetailedImageBinding((CoordinatorLayout) rootView, firstButton, photoView,
          secondButton, thirdButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
