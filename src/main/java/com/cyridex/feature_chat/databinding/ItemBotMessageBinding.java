/*
 * Binds the item_bot_message layout, rooted in a LinearLayout, to eleven children: message text,
 * an action list, source text and a source link list, then an image, progress bar, stage text,
 * save and share buttons, error text and a retry button. The private constructor resolves each
 * field through find in declaration order, so bind only casts the root and constructs, and any
 * missing id stops construction. Apart from bind, inflate is the only way to get a binding.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import android.view.View;

/** Binding of item_bot_message. */
public final class ItemBotMessageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView messageTextView;
  @NonNull public final RecyclerView actionRecycler;
  @NonNull public final TextView sourcesTextView;
  @NonNull public final RecyclerView sourceLinkRecycler;
  @NonNull public final ImageView visualizationImage;
  @NonNull public final ProgressBar visualizationProgress;
  @NonNull public final TextView visualizationStage;
  @NonNull public final MaterialButton visualizationSave;
  @NonNull public final MaterialButton visualizationShare;
  @NonNull public final TextView errorTextView;
  @NonNull public final MaterialButton retryButton;

  private ItemBotMessageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // find throws at the first id it can't resolve, so a layout missing both message_text_view and
    // retry_button reports message_text_view.
    this.messageTextView = find(rootView, R.id.message_text_view);
    this.actionRecycler = find(rootView, R.id.action_recycler);
    this.sourcesTextView = find(rootView, R.id.sources_text_view);
    this.sourceLinkRecycler = find(rootView, R.id.source_link_recycler);
    this.visualizationImage = find(rootView, R.id.visualization_image);
    this.visualizationProgress = find(rootView, R.id.visualization_progress);
    this.visualizationStage = find(rootView, R.id.visualization_stage);
    this.visualizationSave = find(rootView, R.id.visualization_save);
    this.visualizationShare = find(rootView, R.id.visualization_share);
    this.errorTextView = find(rootView, R.id.error_text_view);
    this.retryButton = find(rootView, R.id.retry_button);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemBotMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bot_message, parent, false);
    // attachToParent true needs a non-null parent; parent is still passed to inflate so the root
    // gets layout params suited to it.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static ItemBotMessageBinding bind(@NonNull View rootView) {
    return new ItemBotMessageBinding((LinearLayout) rootView);
  }

  /**
   * The result's type comes from the field it is assigned to, so a view of the wrong class fails
   * with a ClassCastException in the constructor, not here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
