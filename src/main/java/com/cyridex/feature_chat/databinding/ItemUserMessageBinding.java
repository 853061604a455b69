/*
 * Gives typed access to a user message row: the message body and its text, the not-sent label with
 * its retry button, and three nested RecyclerViews, among them one for payloads and one for file
 * payloads. inflate creates the row unattached and adds it to the parent only when asked. It then
 * passes the row to bind, which also wraps a view inflated elsewhere. The private constructor
 * resolves all seven children up front through find, so each public field is set before the
 * binding is returned.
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

/** Binding of item_user_message. */
public final class ItemUserMessageBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final View messageView;
  @NonNull public final TextView textView;
  @NonNull public final TextView notSentTextView;
  @NonNull public final MaterialButton retryButton;
  @NonNull public final RecyclerView list;
  @NonNull public final RecyclerView payloadList;
  @NonNull public final RecyclerView filePayloadList;

  private ItemUserMessageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.messageView = find(rootView, R.id.message_view);
    this.textView = find(rootView, R.id.text_view);
    this.notSentTextView = find(rootView, R.id.not_sent_text_view);
    this.retryButton = find(rootView, R.id.retry_button);
    this.list = find(rootView, R.id.list);
    this.payloadList = find(rootView, R.id.payload_list);
    this.filePayloadList = find(rootView, R.id.file_payload_list);
  }

  @Override @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull public static ItemUserMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_message, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * The cast requires the given view to be the layout's LinearLayout root; any other view type
   * throws ClassCastException before any child is looked up.
   */
  @NonNull public static ItemUserMessageBinding bind(@NonNull View rootView) {
    return new ItemUserMessageBinding((LinearLayout) rootView);
  }

  /**
   * A missing id raises NullPointerException naming the resource, which is what lets every public
   * field be declared non-null.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
