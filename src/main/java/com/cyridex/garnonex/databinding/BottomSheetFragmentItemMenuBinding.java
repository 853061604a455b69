/*
 * Binds a bottom-sheet menu layout made of an icon, two action buttons, a divider and a title. The
 * inflate overloads create the layout from history.R and pass its root to bind. bind fills each
 * field from a child lookup and throws NullPointerException with the resource name of the first
 * missing view. Two fields are found under ids whose names differ from the field names.
 */
package com.cyridex.garnonex.databinding;

import history.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class BottomSheetFragmentItemMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialButton btnAction1;

    @NonNull
    public final MaterialButton btnAction2;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialTextView title;

    public BottomSheetFragmentItemMenuBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView icon,
            @NonNull MaterialButton btnAction1,
            @NonNull MaterialButton btnAction2,
            @NonNull View divider,
            @NonNull MaterialTextView title
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.btnAction1 = btnAction1;
        this.btnAction2 = btnAction2;
        this.divider = divider;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetFragmentItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetFragmentItemMenuBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only for layout parameters, and attaching is left to the flag
        // below.
        View root = inflater.inflate(R.layout.bottom_sheet_fragment_item_menu, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetFragmentItemMenuBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The icon field is found under R.id.menuIcon, so renaming that id in the layout
            // breaks this lookup even though the field name stays icon.
            id = R.id.menuIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.btnAction1;
            MaterialButton btnAction1 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAction1 == null) {
                break missingId;
            }

            id = R.id.btnAction2;
            MaterialButton btnAction2 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAction2 == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The title id comes from the appcompat library's R class, not history.R, so the
            // layout must give the title that library id for the lookup to succeed.
            id = androidx.appcompat.R.id.title;
            MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout happens only after all five lookups succeed, so
            // a wrong root type fails here with ClassCastException.
            return new BottomSheetFragmentItemMenuBinding((ConstraintLayout) rootView, icon,
                    btnAction1, btnAction2, divider, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
