/*
 * Holds the views of a list row that shows one web source, all found under a LinearLayout root.
 * The only factory, inflate, builds the row and hands it to the private constructor, which looks
 * up the icon, title and link children once and stores them in final fields.
 */
package com.cyridex.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyridex.feature_chat.R;

/** Binding of item_source_link: a web source's icon, title and link. */
public final class ItemSourceLinkBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView sourceIcon;
  @NonNull public final TextView sourceTitle;
  @NonNull public final TextView sourceLink;

  private ItemSourceLinkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.sourceIcon = ViewBindings.findChildViewById(rootView, R.id.source_icon);
    this.sourceTitle = ViewBindings.findChildViewById(rootView, R.id.source_title);
    this.sourceLink = ViewBindings.findChildViewById(rootView, R.id.source_link);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemSourceLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent, so the
    // cast below holds; adding it to the parent is then a separate step taken only on request.
    View root = inflater.inflate(R.layout.item_source_link, parent, false);
    if (attachToParent) parent.addView(root);
    return new ItemSourceLinkBinding((LinearLayout) root);
  }
}
