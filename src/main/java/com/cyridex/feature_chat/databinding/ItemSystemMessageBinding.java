/*
 * Gives typed access to a system message row under a LinearLayout root: an emoji, a title, a body
 * and an action group. Callers either inflate the layout, optionally adding it to a parent, or
 * bind a view already inflated. Both paths end in the private constructor, which resolves every
 * child through find and fails at once if any is absent.
 */
package com.cyridex.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyridex.feature_chat.R;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

/** Binding of item_system_message. */
public final class ItemSystemMessageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView emojiTextView;
  @NonNull public final TextView titleTextView;
  @NonNull public final TextView bodyTextView;
  @NonNull public final View actionGroup;

  private ItemSystemMessageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.emojiTextView = find(rootView, R.id.emoji_text_view);
    this.titleTextView = find(rootView, R.id.title_text_view);
    this.bodyTextView = find(rootView, R.id.body_text_view);
    this.actionGroup = find(rootView, R.id.action_group);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_system_message, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ItemSystemMessageBinding bind(@NonNull View rootView) {
    return new ItemSystemMessageBinding((LinearLayout) rootView);
  }

  /**
   * Looks up one required child by id, typed by whatever the caller assigns it to. When the id is
   * absent it throws with the id's resource name, so a layout without that view fails at bind time
   * rather than when the field is first used.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
