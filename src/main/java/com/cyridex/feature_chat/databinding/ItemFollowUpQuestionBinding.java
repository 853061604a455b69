/*
 * Binds item_follow_up_question, a LinearLayout holding a MaterialDivider and a MaterialButton.
 * The inflate overloads inflate without attaching, add the root to the parent when asked, and pass
 * it to bind. bind checks the divider and then the button, and builds the binding only when both
 * exist; otherwise it throws with the name of the failing ID.
 */
package com.cyridex.feature_chat.databinding;

import com.cyridex.feature_chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

public final class ItemFollowUpQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialButton button;

  public ItemFollowUpQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialDivider divider, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.divider = divider;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFollowUpQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; nothing is attached and the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFollowUpQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so it returns this layout's root, not the parent.
    View root = inflater.inflate(R.layout.item_follow_up_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFollowUpQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The first failed check breaks here with id still set; if both views are missing, only
    // question_divider is named.
    missingId: {
      id = R.id.question_divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // item_button is shared with other item layouts, but the search covers only this root, so no
      // other instance is matched.
      id = R.id.item_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException on this cast.
      return new ItemFollowUpQuestionBinding((LinearLayout) rootView, divider, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, so the message always names an ID whose view was not found under
    // the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
