/*
 * Binds item_file_message_with_web_source, a LinearLayout holding a card view, an icon, three
 * TextViews and a RecyclerView. inflate inflates the layout detached, attaches it on request and
 * calls bind, which casts the root and passes it to the private constructor. The constructor fills
 * every field through find in declaration order and throws at the first ID with no view, so no
 * instance is returned while a field is missing.
 */
package com.cyridex.feature_chat.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cyridex.feature_chat.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/** Binding of item_file_message_with_web_source. */
public final class ItemFileMessageWithWebSourceBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * Typed as plain View, so any widget class with the card ID satisfies the lookup.
   */
  @NonNull public final View card;
  @NonNull public final ImageView icon;
  @NonNull public final TextView titleText;
  @NonNull public final TextView sourceText;
  @NonNull public final TextView bodyText;
  @NonNull public final RecyclerView actionRecycler;

  /**
   * Order of lookups is card, icon, title, source, body, recycler; only the first missing ID is
   * reported.
   */
  private ItemFileMessageWithWebSourceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.card = find(rootView, R.id.card);
    this.icon = find(rootView, R.id.web_source_icon);
    this.titleText = find(rootView, R.id.title_text);
    this.sourceText = find(rootView, R.id.source_text);
    this.bodyText = find(rootView, R.id.body_text);
    this.actionRecycler = find(rootView, R.id.action_recycler);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemFileMessageWithWebSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes the inflater return this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_file_message_with_web_source, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ItemFileMessageWithWebSourceBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; other root types throw ClassCastException here.
    return new ItemFileMessageWithWebSourceBinding((LinearLayout) rootView);
  }

  /**
   * T is inferred from the assignment target; a view found under the ID but of the wrong class
   * throws ClassCastException at that assignment.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
