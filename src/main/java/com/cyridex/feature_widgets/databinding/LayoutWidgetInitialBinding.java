/*
 * Binds a layout whose root is itself a ProgressBar and which has no children to look up, so bind
 * only checks that the root is non-null and casts it. The inflate overloads build the view from
 * ResourceIds.LayoutIds.layoutInitialWidget and pass it to bind.
 */
package com.cyridex.feature_widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyridex.feature_widgets.ResourceIds;

public final class LayoutWidgetInitialBinding implements ViewBinding {
    @NonNull
    public final ProgressBar rootView;

    public LayoutWidgetInitialBinding(@NonNull ProgressBar rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LayoutWidgetInitialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWidgetInitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the ProgressBar itself rather than the parent.
        View root = inflater.inflate(ResourceIds.LayoutIds.layoutInitialWidget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWidgetInitialBinding bind(@NonNull View rootView) {
        // No child lookup exists to fail first, and casting null succeeds in Java, so without this
        // check a null root would yield a binding holding null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a ProgressBar throws ClassCastException.
        return new LayoutWidgetInitialBinding((ProgressBar) rootView);
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }
}
