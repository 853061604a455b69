/*
 * Binds item_file_message, a LinearLayout holding a title TextView, a body TextView and a
 * RecyclerView. inflate inflates the layout without attaching, adds it to the parent when asked
 * and calls bind, which casts the root and hands it to the private constructor. The constructor
 * fills each field through find, which throws on the first ID that has no view, so the object is
 * never returned half filled.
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
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/** Binding of item_file_message. */
public final class ItemFileMessageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView titleText;
  @NonNull public final TextView bodyText;
  @NonNull public final RecyclerView actionRecycler;

  /**
   * Fields are looked up in order title, body, recycler; the exception names only the first one
   * that is absent.
   */
  private ItemFileMessageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleText = find(rootView, R.id.title_text);
    this.bodyText = find(rootView, R.id.body_text);
    this.actionRecycler = find(rootView, R.id.action_recycler);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemFileMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root instead of the parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.item_file_message, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ItemFileMessageBinding bind(@NonNull View rootView) {
    // The cast needs a LinearLayout root and throws ClassCastException for other types.
    return new ItemFileMessageBinding((LinearLayout) rootView);
  }

  /**
   * The result type comes from the assigned field, so a view of the wrong class under the ID fails
   * with ClassCastException at the assignment.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
