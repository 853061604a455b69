/*
 * Wraps the premium banner layout, whose single root view is a DalteVelView, so callers can
 * inflate it and get the view through a typed field. bind does no child lookup, only a null check
 * and casts.
 */
package com.cyridex.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyridex.feature_premium_banner.presentation.DalteVelView;

import dashboard.R;

/**
 * The banner layout's root is itself the DalteVelView, so rootView and dalteVel are one
 * object.
 */
public final class ItemDashboardDalteVelBinding implements ViewBinding {
  @NonNull
  public final DalteVelView rootView;

  @NonNull
  public final DalteVelView dalteVel;

  public ItemDashboardDalteVelBinding(@NonNull DalteVelView rootView,
      @NonNull DalteVelView dalteVel) {
    this.rootView = rootView;
    this.dalteVel = dalteVel;
  }

  @Override
  @NonNull
  public DalteVelView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardDalteVelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardDalteVelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource here is item_dashboard_premium_banner. It is always inflated without
    // attaching, then added to the parent when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_dashboard_premium_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardDalteVelBinding bind(@NonNull View rootView) {
    // This check is explicit because a cast of null succeeds and would pass null into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as dalteVel; its layout type must stay DalteVelView for this
    // cast.
    DalteVelView dalteVel = (DalteVelView) rootView;

    return new ItemDashboardDalteVelBinding((DalteVelView) rootView, dalteVel);
  }
}
