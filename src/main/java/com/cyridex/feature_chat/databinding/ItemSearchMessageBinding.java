/*
 * A LinearLayout root with one TextView and one MaterialButton. Each is found once when the
 * binding is constructed and held in a final field.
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
import com.google.android.material.button.MaterialButton;
import android.view.View;

/** Binding of item_search_message. */
public final class ItemSearchMessageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView searchTextView;
  @NonNull public final MaterialButton stopButton;

  private ItemSearchMessageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.searchTextView = find(rootView, R.id.search_text_view);
    // T is inferred from the field, so a stop_button that is not a MaterialButton fails here with
    // ClassCastException.
    this.stopButton = find(rootView, R.id.stop_button);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemSearchMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent but not attached, so its layout params come from the
    // parent; adding waits for attachToParent.
    View root = inflater.inflate(R.layout.item_search_message, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ItemSearchMessageBinding bind(@NonNull View rootView) {
    // bind only wraps a view that is already inflated, and its root must be a LinearLayout.
    return new ItemSearchMessageBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // A null lookup means the id is absent below the root; the message names it through
    // getResourceName.
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
