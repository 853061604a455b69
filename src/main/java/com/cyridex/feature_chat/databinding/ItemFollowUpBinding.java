/*
 * Binds item_follow_up: a LinearLayout root with a RecyclerView, a title TextView and two
 * MaterialButtons. inflate inflates without attaching, adds the root to the parent when asked and
 * calls bind, which casts the root and passes it to the private constructor. Every field is filled
 * through find, which throws with the resource name of the first ID that has no view, so a
 * returned binding has all four children.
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
import com.google.android.material.button.MaterialButton;
import android.view.View;

/** Binding of item_follow_up. */
public final class ItemFollowUpBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final RecyclerView list;
  @NonNull public final TextView settingTitleTextView;
  @NonNull public final MaterialButton disableFollowUpButton;
  @NonNull public final MaterialButton enableFollowUpButton;

  /**
   * Lookup order is list, title, disable button, enable button; when several are missing, only the
   * first is reported.
   */
  private ItemFollowUpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.list = find(rootView, R.id.list);
    this.settingTitleTextView = find(rootView, R.id.setting_title_text_view);
    this.disableFollowUpButton = find(rootView, R.id.disable_follow_up_button);
    this.enableFollowUpButton = find(rootView, R.id.enable_follow_up_button);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemFollowUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so it returns the layout root that bind casts.
    View root = inflater.inflate(R.layout.item_follow_up, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ItemFollowUpBinding bind(@NonNull View rootView) {
    return new ItemFollowUpBinding((LinearLayout) rootView);
  }

  /**
   * The view class comes from the field being assigned; a view of another class under the ID
   * throws ClassCastException at the assignment.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
