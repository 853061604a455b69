/*
 * Binds the chat setting item, whose layout is a single MaterialButton serving as both rootView
 * and primaryButton; bind does no child lookup at all.
 */
package com.cyridex.feature_chat_settings_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import chatsettings.R;

public final class ItemChatSettingBinding implements ViewBinding {
  @NonNull
  public final MaterialButton rootView;

  @NonNull
  public final MaterialButton primaryButton;

  public ItemChatSettingBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton primaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so bind gets the button itself; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSettingBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because the casts below would let null pass into the
    // binding unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout's root is not a MaterialButton, this cast throws ClassCastException.
    MaterialButton primaryButton = (MaterialButton) rootView;

    return new ItemChatSettingBinding((MaterialButton) rootView, primaryButton);
  }
}
