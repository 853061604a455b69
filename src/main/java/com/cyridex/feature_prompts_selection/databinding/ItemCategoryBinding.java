/*
 * Binds item_category, whose root view is itself the MaterialButton, so no child lookup is needed
 * and both fields refer to the same object. bind only checks for null and casts, and the inflate
 * overloads handle the parent the same way as the other bindings.
 */
package com.cyridex.feature_prompts_selection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import promptsselection.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  public final MaterialButton rootView;

  @NonNull
  public final MaterialButton categoryButton;

  public ItemCategoryBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton categoryButton) {
    this.rootView = rootView;
    this.categoryButton = categoryButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so that bind receives the inflated button rather than
    // the parent the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and categoryButton are one view, and a root that is not a MaterialButton throws
    // ClassCastException here.
    MaterialButton categoryButton = (MaterialButton) rootView;

    return new ItemCategoryBinding((MaterialButton) rootView, categoryButton);
  }
}
