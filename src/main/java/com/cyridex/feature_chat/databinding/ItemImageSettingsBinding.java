/*
 * A view binding for the image settings row. It has a LinearLayout root with size and style
 * TextViews, and both are resolved once while the binding is built.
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

/** Binding of item_image_settings. */
public final class ItemImageSettingsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView sizeTextView;
  @NonNull public final TextView styleTextView;

  private ItemImageSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Lookups run in field order, so a layout that lacks both ids reports size_text_view first.
    this.sizeTextView = find(rootView, R.id.size_text_view);
    this.styleTextView = find(rootView, R.id.style_text_view);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemImageSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent lend layout params to the new root; whether the root is
    // added depends on attachToParent.
    View root = inflater.inflate(R.layout.item_image_settings, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ItemImageSettingsBinding bind(@NonNull View rootView) {
    // Any root that is not a LinearLayout makes this cast throw ClassCastException.
    return new ItemImageSettingsBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // A missing child becomes a NullPointerException whose message carries the resource name of
    // the id.
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
