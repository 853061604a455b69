/*
 * Binds the dashboard screen, a LinearLayout root holding a ChatInput and a RecyclerView. inflate
 * creates the layout and forwards its root to bind. bind fetches chatInput and then itemList by ID
 * from below the root, and throws a NullPointerException naming the first ID it cannot find.
 */
package com.cyridex.feature_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyridex.lib_design.view.ChatInput;

import dashboard.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final ChatInput chatInput;

  @NonNull
  public final RecyclerView itemList;

  public FragmentDashboardBinding(@NonNull LinearLayout linearRoot, @NonNull ChatInput chatInput,
      @NonNull RecyclerView itemList) {
    this.linearRoot = linearRoot;
    this.chatInput = chatInput;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return linearRoot;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // addView needs a non-null parent when attachToParent is true. The one-argument inflate passes
    // null and false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, control jumps past the return with id still set to the failed ID.
    missingId: {
      id = R.id.chatInput;
      ChatInput chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The root becomes the binding's LinearLayout by a cast, not a lookup, so the layout's
      // top-level element must be a LinearLayout or this throws ClassCastException.
      return new FragmentDashboardBinding((LinearLayout) rootView, chatInput, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
