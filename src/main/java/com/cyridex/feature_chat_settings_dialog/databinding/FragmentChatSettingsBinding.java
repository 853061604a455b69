/*
 * Holds typed references to the views of the chat settings layout: a CoordinatorLayout root with
 * three RecyclerViews, three TextViews, a NestedScrollView, a MaterialButton and a
 * MaterialToolbar. Callers either call inflate, which builds the layout and hands its root to
 * bind, or call bind directly on a view tree that is already inflated. bind looks up each child by
 * ID in a fixed order and stops at the first one that is absent, reporting that ID by name. After
 * construction the fields are final, so the binding keeps pointing at the same view objects.
 */
package com.cyridex.feature_chat_settings_dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import chatsettings.R;

public final class FragmentChatSettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final RecyclerView modelList;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView optionList;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final RecyclerView presetList;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView footerText;

  public FragmentChatSettingsBinding(@NonNull CoordinatorLayout coordinatorRoot,
      @NonNull RecyclerView modelList, @NonNull TextView headerText,
      @NonNull RecyclerView optionList, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView descriptionText, @NonNull MaterialButton actionButton,
      @NonNull RecyclerView presetList, @NonNull MaterialToolbar toolbar,
      @NonNull TextView footerText) {
    this.coordinatorRoot = coordinatorRoot;
    this.modelList = modelList;
    this.headerText = headerText;
    this.optionList = optionList;
    this.scrollContainer = scrollContainer;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
    this.presetList = presetList;
    this.toolbar = toolbar;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return coordinatorRoot;
  }

  @NonNull
  public static FragmentChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A parent, when given, only supplies layout params for
    // the root. Attaching happens below through addView, so bind still receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_chat_settings, parent, false);
    // If attachToParent is true, parent must not be null, because parent.addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labeled block on null. The checks run in field order, so when
    // several views are absent only the first is reported; for example, modelList is reported
    // before toolbar.
    missingId: {
      id = R.id.modelList;
      RecyclerView modelList = ViewBindings.findChildViewById(rootView, id);
      if (modelList == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.optionList;
      RecyclerView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.presetList;
      RecyclerView presetList = ViewBindings.findChildViewById(rootView, id);
      if (presetList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a CoordinatorLayout fails here
      // with ClassCastException, after every child was found.
      return new FragmentChatSettingsBinding((CoordinatorLayout) rootView, modelList, headerText,
          optionList, scrollContainer, descriptionText, actionButton, presetList, toolbar,
          footerText);
    }
    // Reached only through a break. id still holds the failed lookup's ID, which is turned into
    // its resource name for the exception instead of returning a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
