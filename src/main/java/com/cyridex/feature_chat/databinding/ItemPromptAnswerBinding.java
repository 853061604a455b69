/*
 * A view binding for an answer row. It has a LinearLayout root with one TextView for the answer,
 * resolved when the binding is created.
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
import android.view.View;

/** Binding of item_prompt_answer. */
public final class ItemPromptAnswerBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView answerTextView;

  private ItemPromptAnswerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // find throws during construction, so answerTextView is never null once the binding exists.
    this.answerTextView = find(rootView, R.id.answer_text_view);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemPromptAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so its layout params come from the parent; attaching, if
    // asked for, happens separately.
    View root = inflater.inflate(R.layout.item_prompt_answer, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ItemPromptAnswerBinding bind(@NonNull View rootView) {
    // bind does not inflate; it casts an existing root, which must be a LinearLayout.
    return new ItemPromptAnswerBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    // The error names the missing id through getResourceName.
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
