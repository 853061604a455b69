/*
 * Binds a chat list item whose root is a MaterialCardView holding an icon, two text views and a
 * ConstraintLayout container. inflate creates the item and passes its root to bind. bind casts the
 * root, looks up the four children, and throws NullPointerException naming the first missing id.
 * The item root is not looked up but taken from the root view itself.
 */
package com.cyridex.garnonex.databinding;

import history.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.Nullable;

public final class ItemHistoryChatBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView itemRoot;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView preview;

    @NonNull
    public final ConstraintLayout textContainer;

    public ItemHistoryChatBinding(
            @NonNull MaterialCardView rootView,
            @NonNull MaterialCardView itemRoot,
            @NonNull ImageView icon,
            @NonNull TextView name,
            @NonNull TextView preview,
            @NonNull ConstraintLayout textContainer
    ) {
        this.rootView = rootView;
        this.itemRoot = itemRoot;
        this.icon = icon;
        this.name = name;
        this.preview = preview;
        this.textContainer = textContainer;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHistoryChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the item is built with no parent layout parameters and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryChatBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against the parent without attaching gives the item layout parameters from
        // that parent, and attaching is left to the flag.
        View root = inflater.inflate(R.layout.item_history_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHistoryChatBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a MaterialCardView throws
        // ClassCastException before any child is checked. itemRoot and rootView end up as the same
        // object.
        MaterialCardView itemRoot = (MaterialCardView) rootView;

        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The icon field is found under R.id.chatIcon, not an id named icon.
            id = R.id.chatIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.preview;
            TextView preview = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.textContainer;
            ConstraintLayout textContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            // The second cast repeats the earlier one on the same view, so both card fields point
            // to the one root.
            return new ItemHistoryChatBinding((MaterialCardView) rootView, itemRoot, icon, name,
                    preview, textContainer);
        }
        // Example: if R.id.preview is absent, id still holds it, the message names that entry, and
        // textContainer is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
