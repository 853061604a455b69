/*
 * Binds item_file_message_payload: a ConstraintLayout root with two TextViews and an ImageView.
 * The inflate overloads inflate without attaching, add the root to the parent when asked, and then
 * call bind. bind finds the primary text, the secondary text and the icon in that order and builds
 * the binding only when all three exist, otherwise it throws naming the failing ID. These three
 * IDs are the same ones looked up by the file input payload binding.
 */
package com.cyridex.feature_chat.databinding;

import com.cyridex.feature_chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFileMessagePayloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView icon;

  public ItemFileMessagePayloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileMessagePayloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileMessagePayloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach, so the returned view is the ConstraintLayout root
    // that bind casts.
    View root = inflater.inflate(R.layout.item_file_message_payload, parent, false);
    if (attachToParent) {
      // Only this line attaches; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileMessagePayloadBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the ID just searched; for example, a missing
    // file_icon breaks after both texts were found, and the message names file_icon.
    missingId: {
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

      id = R.id.file_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemFileMessagePayloadBinding((ConstraintLayout) rootView, primaryText,
          secondaryText, icon);
    }
    // getResourceName turns the numeric ID into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
