/*
 * Binds item_setting, a LinearLayout row whose only required child is a MaterialButton. bind looks
 * that button up by its SettingsActionIds id and returns the binding, or throws naming the id if
 * it is absent. Both inflate overloads create the row and then delegate to bind.
 */
package com.cyridex.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import settings.SettingsFeatureIds.SettingsActionIds;
import settings.SettingsFeatureIds.SettingsLayouts;

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton settingButton;

  public ItemSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton settingButton) {
    this.rootView = rootView;
    this.settingButton = settingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, since that would make it return the parent instead of the row.
    // Attaching happens below, and the parent still supplies layout params.
    View root = inflater.inflate(SettingsLayouts.item_setting, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // With a single lookup, a missing setting_button is the only way to reach the throw.
    missingId: {
      id = SettingsActionIds.setting_button;
      MaterialButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the button
      // was found.
      return new ItemSettingBinding((LinearLayout) rootView, settingButton);
    }
    // The message names setting_button in full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
