/*
 * Binds the fragment_chat layout, rooted in a CoordinatorLayout, to nine children, among them a
 * toolbar, three RecyclerViews, and the ChatInput and ListenView widgets from other modules. The
 * private constructor resolves every field through find, so bind only casts the root and
 * constructs. find throws at the first missing id in field order, so a partly bound object is
 * never returned. The three-argument inflate is the only inflate overload.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.cyridex.lib_design.view.ChatInput;
import com.cyridex.lib_tts.view.ListenView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import android.view.View;

/** Binding of fragment_chat. */
public final class FragmentChatBinding implements ViewBinding {
  /**
   * The root is private, so callers reach it only through getRoot.
   */
  @NonNull private final CoordinatorLayout rootView;
  @NonNull public final LinearLayout container;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final RecyclerView messageList;
  @NonNull public final MaterialButton scrollDownButton;
  @NonNull public final ListenView listenView;
  @NonNull public final MaterialDivider inputPayloadDivider;
  @NonNull public final RecyclerView inputPayloadRecycler;
  @NonNull public final ChatInput chatInput;
  @NonNull public final RecyclerView toolsRecycler;

  private FragmentChatBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    // container is the one field whose name differs from its id, chat_container.
    this.container = find(rootView, R.id.chat_container);
    this.toolbar = find(rootView, R.id.toolbar);
    this.messageList = find(rootView, R.id.message_list);
    this.scrollDownButton = find(rootView, R.id.scroll_down_button);
    this.listenView = find(rootView, R.id.listen_view);
    this.inputPayloadDivider = find(rootView, R.id.input_payload_divider);
    this.inputPayloadRecycler = find(rootView, R.id.input_payload_recycler);
    this.chatInput = find(rootView, R.id.chat_input);
    this.toolsRecycler = find(rootView, R.id.tools_recycler);
  }

  @Override @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // attachToParent true needs a non-null parent; parent is still passed to inflate so the root's
    // layout params come from it.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull public static FragmentChatBinding bind(@NonNull View rootView) {
    return new FragmentChatBinding((CoordinatorLayout) rootView);
  }

  /**
   * T is inferred from the field being assigned, so the cast happens in the constructor, and a
   * view of the wrong class fails there with a ClassCastException.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    return view;
  }
}
