/*
 * Binds the bottom sheet layout so callers reach its root LinearLayout, close button and list
 * through final fields instead of repeated lookups. Construction runs inflate, then bind, then the
 * constructor: the one-argument inflate passes no parent, and the three-argument inflate builds
 * the tree, optionally attaches it and hands the root to bind.
 */
package com.cyridex.feature_whats_new.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import whatsnew.R;

/**
 * Holds the views of the bottom sheet layout; building one through bind fails unless both the
 * close button and the list are present.
 */
public final class BottomSheetWhatsNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton close;

  @NonNull
  public final RecyclerView recycler;

  public BottomSheetWhatsNewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton close, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.close = close;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false makes inflate return the layout's own root rather than the
    // parent, which bind needs to cast; a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_whats_new, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetWhatsNewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first child
    // that was not found.
    missingId: {
      id = R.id.close;
      MaterialButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise a ClassCastException is
      // thrown.
      return new BottomSheetWhatsNewBinding((LinearLayout) rootView, close, recycler);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing child exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
