/*
 * Binds a layout that is inflated directly into an existing parent. The parent itself becomes the
 * binding's root instead of a newly created view. bind then looks up a CounterView and an
 * ImageView under that root and throws, naming the id, if either one is absent.
 */
package com.cyridex.feature_free_messages.databinding;

import com.cyridex.chat.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cyridex.feature_free_messages.presentation.view.CounterView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewBradeNexBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final CounterView counterView;

    @NonNull
    public final ImageView infoIcon;

    public ViewBradeNexBinding(
            @NonNull View rootView,
            @NonNull CounterView counterView,
            @NonNull ImageView infoIcon
    ) {
        this.rootView = rootView;
        this.counterView = counterView;
        this.infoIcon = infoIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBradeNexBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent at once, because the layout is inflated into the parent and the
        // parent is then used as the binding root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the new views to the non-null parent, so bind
        // searches the parent for them.
        inflater.inflate(R.layout.view_brade_nex, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewBradeNexBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.counterView;
            CounterView counterView = (CounterView) ViewBindings.findChildViewById(rootView, id);
            if (counterView == null) {
                break missingId;
            }

            id = R.id.infoIcon;
            ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            // rootView is kept as a plain View with no cast, so any container type can serve as
            // the root.
            return new ViewBradeNexBinding(rootView, counterView, infoIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
