package com.cyridex.feature_chat.databinding;

import res.ResourceIdsChat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding for item_file_message_with_web_source, with six required children under a LinearLayout
 * root: a list, an icon, three texts and a card.
 */
public final class ItemFileMessageWithWebSourceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView sourceText;

  public ItemFileMessageWithWebSourceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull TextView bodyText, @NonNull MaterialCardView card, @NonNull TextView sourceText) {
    this.rootView = rootView;
    this.list = list;
    this.icon = icon;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.card = card;
    this.sourceText = sourceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileMessageWithWebSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileMessageWithWebSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root view.
    View root = inflater.inflate(ResourceIdsChat.Layout.item_file_message_with_web_source, parent,
        false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileMessageWithWebSourceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in field order. With several views missing, only the first one in this order is
      // named in the error.
      id = ResourceIdsChat.Id.files_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIdsChat.Id.file_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIdsChat.Id.source_title_text;
      // titleText is bound to source_title_text and bodyText to message_text. The field names do
      // not follow the IDs.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIdsChat.Id.message_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ResourceIdsChat.Id.source_card;
      // source_card must inflate as a MaterialCardView, or the typed lookup throws
      // ClassCastException.
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIdsChat.Id.source_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemFileMessageWithWebSourceBinding((LinearLayout) rootView, list, icon, titleText,
          bodyText, card, sourceText);
    }
    // id is the last value assigned, which is the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
