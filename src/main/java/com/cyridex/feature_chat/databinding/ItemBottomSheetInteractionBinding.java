/*
 * Binds item_bottom_sheet_interaction, whose root must be a MaterialButton and which has no child
 * lookups. bind casts the root and passes that same object as both rootView and button, so the two
 * fields can never differ.
 */
package com.cyridex.feature_chat.databinding;

import chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.Nullable;

public final class ItemBottomSheetInteractionBinding implements ViewBinding {
  @NonNull
  public final MaterialButton rootView;

  @NonNull
  public final MaterialButton button;

  public ItemBottomSheetInteractionBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching, when asked, needs it to be non-null.
    View root = inflater.inflate(R.layout.item_bottom_sheet_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetInteractionBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave both fields null, so this check is what stops such a
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the button.
    MaterialButton button = (MaterialButton) rootView;

    // A root of any other class has already failed at the cast with a ClassCastException.
    return new ItemBottomSheetInteractionBinding(button, button);
  }
}
