package com.cyridex.feature_chat.databinding;

import chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyridex.lib_design.view.ChatInput;
import com.cyridex.lib_tts.view.ListenView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

/**
 * Binding for the chat screen; all nine child views are required and the root must be a
 * CoordinatorLayout.
 */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final ChatInput chatInput;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final ListenView listenView;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView actionList;

  public FragmentChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView messageList, @NonNull LinearLayout layoutInput,
      @NonNull ChatInput chatInput, @NonNull MaterialDivider divider,
      @NonNull RecyclerView suggestionList, @NonNull ListenView listenView,
      @NonNull MaterialButton sendButton, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView actionList) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.layoutInput = layoutInput;
    this.chatInput = chatInput;
    this.divider = divider;
    this.suggestionList = suggestionList;
    this.listenView = listenView;
    this.sendButton = sendButton;
    this.toolbar = toolbar;
    this.actionList = actionList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent supplies layout params without adding the view yet.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    // Lookups run in this fixed order and stop at the first null, so the error reports only one id
    // even if several are missing.
    missingId: {
      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.chat_input;
      ChatInput chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.suggestion_list;
      RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.listen_view;
      ListenView listenView = ViewBindings.findChildViewById(rootView, id);
      if (listenView == null) {
        break missingId;
      }

      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The toolbar is searched under the root like every other view, so it must live inside
      // fragment_chat.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.action_list;
      RecyclerView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root throws
      // ClassCastException.
      return new FragmentChatBinding((CoordinatorLayout) rootView, messageList, layoutInput,
          chatInput, divider, suggestionList, listenView, sendButton, toolbar, actionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
