/*
 * Binds item_social, a LinearLayout row with a MaterialButton and a TextView. bind looks up the
 * button and then the text by SettingsActionIds ids. It returns a binding only when both are
 * found, and otherwise throws a NullPointerException with the resource name of the first missing
 * one. Both inflate overloads inflate SettingsLayouts.item_social and pass the result to bind.
 */
package com.cyridex.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import settings.SettingsFeatureIds.SettingsActionIds;
import settings.SettingsFeatureIds.SettingsLayouts;

public final class ItemSocialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton socialButton;

  @NonNull
  public final TextView socialText;

  public ItemSocialBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton socialButton,
      @NonNull TextView socialText) {
    this.rootView = rootView;
    this.socialButton = socialButton;
    this.socialText = socialText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent and bind
    // would look for the children in the wrong root. The parent only contributes layout params.
    View root = inflater.inflate(SettingsLayouts.item_social, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks out of this block to the throw. Since social_button is checked first,
    // it is the id reported when both views are missing.
    missingId: {
      id = SettingsActionIds.social_button;
      MaterialButton socialButton = ViewBindings.findChildViewById(rootView, id);
      if (socialButton == null) {
        break missingId;
      }

      id = SettingsActionIds.social_text;
      TextView socialText = ViewBindings.findChildViewById(rootView, id);
      if (socialText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSocialBinding((LinearLayout) rootView, socialButton, socialText);
    }
    // Names the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
