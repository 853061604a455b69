/*
 * Binds the bottom_sheet_fragment_interaction_list layout, whose root must be a ConstraintLayout,
 * to five children: two ImageViews, a RecyclerView, a plain View and a MaterialTextView. Both
 * inflate overloads end in bind, which looks the children up one at a time and throws on the first
 * missing id, so a binding is only returned when all five were found. The one-argument inflate
 * uses no parent and never attaches.
 */
package com.cyridex.feature_chat.databinding;

import chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class BottomSheetFragmentInteractionListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * The field names don't all match the layout ids: image is found under R.id.header_icon and list
   * under R.id.interaction_list.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View picker;

  @NonNull
  public final MaterialTextView title;

  public BottomSheetFragmentInteractionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView image, @NonNull RecyclerView list, @NonNull View picker,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.close = close;
    this.image = image;
    this.list = list;
    this.picker = picker;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFragmentInteractionListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentInteractionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the inflater can build the root's layout params
    // from it, and attaching is done by hand below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_interaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFragmentInteractionListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.interaction_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.picker;
      View picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // This id comes from appcompat's resource class rather than this module's, so the layout's
      // title view must carry that id.
      id = androidx.appcompat.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root fails here with a
      // ClassCastException even after all five lookups succeed.
      return new BottomSheetFragmentInteractionListBinding((ConstraintLayout) rootView, close, image, list,
          picker, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
