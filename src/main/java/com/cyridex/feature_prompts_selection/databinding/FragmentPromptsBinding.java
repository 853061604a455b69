/*
 * Holds typed references to the views of the fragment_prompts layout: a LinearLayout root
 * containing two RecyclerViews and a MaterialDivider. Both inflate overloads create the layout and
 * then go through bind. bind looks each required child up by id and either returns a binding with
 * every field set or throws, naming the first id it could not find. Fields are final and set once
 * in the constructor, so a binding describes one inflated view tree for its whole life.
 */
package com.cyridex.feature_prompts_selection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import promptsselection.R;

public final class FragmentPromptsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView promptsList;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView secondList;

  public FragmentPromptsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView promptsList,
      @NonNull MaterialDivider divider, @NonNull RecyclerView secondList) {
    this.rootView = rootView;
    this.promptsList = promptsList;
    this.divider = divider;
    this.secondList = secondList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromptsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build layout params for the root,
    // and the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attachment it would return the parent
    // instead of the inflated root. The parent is still passed so it can build matching layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_prompts, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromptsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw
    // below. Lookup order decides which id is reported when several are absent.
    missingId: {
      id = R.id.prompts_list;
      RecyclerView promptsList = ViewBindings.findChildViewById(rootView, id);
      if (promptsList == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPromptsBinding((LinearLayout) rootView, promptsList, divider, secondList);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
