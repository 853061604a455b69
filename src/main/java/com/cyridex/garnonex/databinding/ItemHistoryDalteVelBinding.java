/*
 * Wraps a layout whose root is itself a DalteVelView and has no child lookups. inflate creates the
 * view, and bind only checks for null and casts it. The single field is the root.
 */
package com.cyridex.garnonex.databinding;

import history.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cyridex.feature_premium_banner.presentation.DalteVelView;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.Nullable;

public final class ItemHistoryDalteVelBinding implements ViewBinding {
    @NonNull
    public final DalteVelView rootView;

    public ItemHistoryDalteVelBinding(@NonNull DalteVelView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public DalteVelView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryDalteVelBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached root that was built with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryDalteVelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating without attaching keeps the parent's layout parameters while leaving the
        // attach choice to the flag. A true flag with a null parent throws from addView.
        View root = inflater.inflate(R.layout.item_history_premium_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryDalteVelBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView" rather than later with an unnamed
        // error.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a DalteVelView, or this cast throws ClassCastException.
        return new ItemHistoryDalteVelBinding((DalteVelView) rootView);
    }
}
