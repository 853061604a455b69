/*
 * Binds item_chat_button, a layout whose root must be a MaterialButton, without any child lookups.
 * bind casts the root once and stores it in both rootView and button, so callers can use either
 * field for the same view.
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

public final class ItemChatButtonBinding implements ViewBinding {
  @NonNull
  public final MaterialButton rootView;

  @NonNull
  public final MaterialButton button;

  public ItemChatButtonBinding(@NonNull MaterialButton rootView,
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
  public static ItemChatButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_chat_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatButtonBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the button.
    MaterialButton button = (MaterialButton) rootView;

    // A root of another class never reaches this line because the cast throws a
    // ClassCastException.
    return new ItemChatButtonBinding(button, button);
  }
}
