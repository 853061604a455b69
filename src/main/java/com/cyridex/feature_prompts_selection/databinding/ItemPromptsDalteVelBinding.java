/*
 * Wraps item_prompts_premium_banner, whose root holds the whole layout, so the binding keeps just
 * that root and bind needs no id lookup.
 */
package com.cyridex.feature_prompts_selection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyridex.feature_premium_banner.presentation.DalteVelView;

import promptsselection.R;

/**
 * Binding for item_prompts_premium_banner, whose whole layout is a single DalteVelView with
 * no child views.
 */
public final class ItemPromptsDalteVelBinding implements ViewBinding {
  @NonNull
  public final DalteVelView rootView;

  public ItemPromptsDalteVelBinding(@NonNull DalteVelView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DalteVelView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromptsDalteVelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromptsDalteVelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, since an attaching inflate returns the parent
    // rather than the banner that bind must cast. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_prompts_premium_banner, parent, false);
    // Passing true requires a non-null parent; the view is added after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromptsDalteVelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout root is not a DalteVelView.
    return new ItemPromptsDalteVelBinding((DalteVelView) rootView);
  }
}
