/*
 * Binds a layout rooted at a FrameLayout that holds a LinearLayout named errorScreen, a
 * RecyclerView and a MaterialButton. inflate creates the layout and delegates to bind. bind finds
 * the three children and returns the binding only when each is present. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.cyridex.garnonex.databinding;

import history.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class FragmentHistoryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout errorScreen;

    @NonNull
    public final RecyclerView historyView;

    @NonNull
    public final MaterialButton reloadButton;

    public FragmentHistoryBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout errorScreen,
            @NonNull RecyclerView historyView,
            @NonNull MaterialButton reloadButton
    ) {
        this.rootView = rootView;
        this.errorScreen = errorScreen;
        this.historyView = historyView;
        this.reloadButton = reloadButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent, if given, supplies layout parameters, but the view is attached only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // The order is errorScreen, historyView, reloadButton. If historyView is absent, the
        // message names R.id.historyView and reloadButton is never looked up.
        missingId: {
            id = R.id.errorScreen;
            LinearLayout errorScreen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorScreen == null) {
                break missingId;
            }

            id = R.id.historyView;
            RecyclerView historyView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (historyView == null) {
                break missingId;
            }

            id = R.id.reloadButton;
            MaterialButton reloadButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (reloadButton == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after the
            // children are found.
            return new FragmentHistoryBinding((FrameLayout) rootView, errorScreen, historyView, reloadButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
