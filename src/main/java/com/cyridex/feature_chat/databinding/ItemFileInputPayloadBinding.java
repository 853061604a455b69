/*
 * Binds the item_file_input_payload layout: a FrameLayout root holding a MaterialButton, two
 * TextViews, an ImageView and a CircularProgressIndicator. Inflation goes through the
 * three-argument inflate, which keeps the inflater from attaching, optionally adds the root to the
 * parent and calls bind. bind finds all five children under the root and calls the constructor
 * only when every one is present, so the public fields hold non-null views. The text, icon IDs
 * match those read by the message payload layout, which has no button or progress.
 */
package com.cyridex.feature_chat.databinding;

import com.cyridex.feature_chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ItemFileInputPayloadBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CircularProgressIndicator progress;

  public ItemFileInputPayloadBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton button, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull ImageView icon,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.button = button;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.icon = icon;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileInputPayloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; layout params of the root are not taken from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileInputPayloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, which bind needs to look up its
    // children.
    View root = inflater.inflate(R.layout.item_file_input_payload, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileInputPayloadBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each failed check leaves the block at once, so later views are not searched; for example, if
    // payload_secondary_text is absent, file_icon and payload_progress are never looked up and the
    // exception names payload_secondary_text.
    missingId: {
      id = R.id.payload_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.payload_primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.payload_secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The icon is stored under file_icon, not a payload_ prefix; the same ID is looked up by the
      // message payload binding.
      id = R.id.file_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.payload_progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException on this cast.
      return new ItemFileInputPayloadBinding((FrameLayout) rootView, button, primaryText,
          secondaryText, icon, progress);
    }
    // Reached only after a break, so id is always the ID of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
