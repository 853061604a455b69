package com.cyridex.feature_chat.databinding;

import chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

/**
 * Binding for one bot message row; all eleven children are required, and leadingIcon and
 * trailingIcon come from leading_action and trailing_action.
 */
public final class ItemBotMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView codeBlockList;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final TextView timestampText;

  @NonNull
  public final MaterialButton copyButton;

  @NonNull
  public final RecyclerView nestedList;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final MaterialTextView footerText;

  public ItemBotMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView codeBlockList, @NonNull MaterialTextView messageText,
      @NonNull TextView timestampText, @NonNull MaterialButton copyButton,
      @NonNull RecyclerView nestedList, @NonNull TextView statusText,
      @NonNull ImageView avatarImage, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon,
      @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.codeBlockList = codeBlockList;
    this.messageText = messageText;
    this.timestampText = timestampText;
    this.copyButton = copyButton;
    this.nestedList = nestedList;
    this.statusText = statusText;
    this.avatarImage = avatarImage;
    this.progressIndicator = progressIndicator;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBotMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBotMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so a list parent can supply layout params without the row being added to
    // it.
    View root = inflater.inflate(R.layout.item_bot_message, parent, false);
    if (attachToParent) {
      // Adding the row by hand needs a non-null parent; list adapters usually pass false here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBotMessageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    // Lookups stop at the first null in this order, so the exception names only the earliest
    // missing id.
    missingId: {
      id = R.id.code_block_list;
      RecyclerView codeBlockList = ViewBindings.findChildViewById(rootView, id);
      if (codeBlockList == null) {
        break missingId;
      }

      id = R.id.message_text;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.timestamp_text;
      TextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      id = R.id.copy_button;
      MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.nested_list;
      RecyclerView nestedList = ViewBindings.findChildViewById(rootView, id);
      if (nestedList == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // leading_action is bound as an ImageView here but as a MaterialButton in the detailed image
      // binding; each layout must match its own type.
      id = R.id.leading_action;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailing_action;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.footer_text;
      MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast throws if the row's root is not a ConstraintLayout.
      return new ItemBotMessageBinding((ConstraintLayout) rootView, codeBlockList, messageText,
          timestampText, copyButton, nestedList, statusText, avatarImage, progressIndicator,
          leadingIcon, trailingIcon, footerText);
    }
    // id still holds the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
