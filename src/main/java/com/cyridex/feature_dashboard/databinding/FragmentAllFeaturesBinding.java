/*
 * Binds the all-features screen, a CoordinatorLayout root with a RecyclerView and a
 * MaterialToolbar. Callers get an instance either from inflate, which inflates and then calls
 * bind, or from bind on an existing tree. bind checks featureList first and toolbar second. A
 * missing view stops the search with a NullPointerException carrying that view's resource name.
 */
package com.cyridex.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import dashboard.R;

public final class FragmentAllFeaturesBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final RecyclerView featureList;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentAllFeaturesBinding(@NonNull CoordinatorLayout coordinatorRoot,
      @NonNull RecyclerView featureList, @NonNull MaterialToolbar toolbar) {
    this.coordinatorRoot = coordinatorRoot;
    this.featureList = featureList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return coordinatorRoot;
  }

  @NonNull
  public static FragmentAllFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from the parent while the
    // returned view stays the layout root, not the parent; attachToParent true needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_all_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the current lookup so the error after the block names the view that was
    // not found.
    missingId: {
      id = R.id.featureList;
      RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If both views exist but the root is not a CoordinatorLayout, this cast throws
      // ClassCastException instead of the missing-ID error.
      return new FragmentAllFeaturesBinding((CoordinatorLayout) rootView, featureList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
