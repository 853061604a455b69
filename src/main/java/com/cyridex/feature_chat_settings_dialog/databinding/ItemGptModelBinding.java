/*
 * Binds the model item layout: a FrameLayout root holding a MaterialButton and an ImageView.
 * inflate creates the layout and passes its root to bind, which finds modelButton and then
 * modelIcon below the root by ID. The first one missing ends the lookup and is reported by
 * resource name in a NullPointerException. The root itself is not searched for but cast to
 * FrameLayout.
 */
package com.cyridex.feature_chat_settings_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import chatsettings.R;

public final class ItemGptModelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton modelButton;

  @NonNull
  public final ImageView modelIcon;

  public ItemGptModelBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton modelButton,
      @NonNull ImageView modelIcon) {
    this.rootView = rootView;
    this.modelButton = modelButton;
    this.modelIcon = modelIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGptModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGptModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is left to addView so bind receives the
    // item root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_gpt_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGptModelBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the throw after the block can name whichever view came
    // back null.
    int id;
    missingId: {
      id = R.id.modelButton;
      MaterialButton modelButton = ViewBindings.findChildViewById(rootView, id);
      if (modelButton == null) {
        break missingId;
      }

      id = R.id.modelIcon;
      ImageView modelIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException once both
      // children were found.
      return new ItemGptModelBinding((FrameLayout) rootView, modelButton, modelIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
