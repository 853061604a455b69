package com.cyridex.feature_chat.databinding;

import binding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import views.ViewBindings;

/**
 * Holds the child views of the model switch layout that callers use. The other required children
 * are checked in bind but not kept.
 */
public final class ViewModelSwitchBinding implements ViewBinding {

    public final View rootView;

    public final View viewModelSwitchIconMarbleBackground;

    public final View viewModelSwitchIconMarbleBackgroundPressed;

    public final View viewModelSwitchIconMoon;

    public final ImageView viewModelSwitchIconWriter;

    /**
     * Only stores the references it is given and does no lookups or null checks. Use bind to get a
     * checked instance.
     */
    public ViewModelSwitchBinding(final View rootView, final View iconMarbleBackground, final View iconMarbleBackgroundPressed, final View iconMoon, final ImageView iconWriter) {
        this.rootView = rootView;
        this.viewModelSwitchIconMarbleBackground = iconMarbleBackground;
        this.viewModelSwitchIconMarbleBackgroundPressed = iconMarbleBackgroundPressed;
        this.viewModelSwitchIconMoon = iconMoon;
        this.viewModelSwitchIconWriter = iconWriter;
    }

    /**
     * Each required child is looked up in turn, and the first one missing stops the chain. Because
     * id always holds the id that failed, the exception names exactly that view. Some lookups only
     * check that a view exists and keep no reference to it.
     */
    @NonNull
    public static ViewModelSwitchBinding bind(@NonNull final View rootView) {
        // id of the child view being looked up; named in the error when it is missing
        int id = 2131230835;
        View iconMarbleBackground = ViewBindings.findChildViewById(rootView, id);
        if (iconMarbleBackground != null) {
            id = 2131231211;
            View iconMarbleBackgroundPressed = ViewBindings.findChildViewById(rootView, id);
            if (iconMarbleBackgroundPressed != null) {
                id = 2131231212;
                if ((ImageView) ViewBindings.findChildViewById(rootView, id) != null) {
                    id = 2131231213;
                    if ((MaterialTextView) ViewBindings.findChildViewById(rootView, id) != null) {
                        id = 2131231214;
                        View iconMoon = ViewBindings.findChildViewById(rootView, id);
                        if (iconMoon != null) {
                            id = 2131231215;
                            ImageView iconWriter = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iconWriter != null) {
                                id = 2131231216;
                                if ((MaterialTextView) ViewBindings.findChildViewById(rootView, id) != null) {
                                    id = 2131231533;
                                    if (ViewBindings.findChildViewById(rootView, id) != null) {
                                        return new ViewModelSwitchBinding(rootView, iconMarbleBackground, iconMarbleBackgroundPressed, iconMoon, iconWriter);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returns null. id still holds the id of the view
        // that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This inflates into the parent and attaches to it. The parent is then passed to bind as the
     * root, so the layout's children must be found under that parent.
     */
    @NonNull
    public static ViewModelSwitchBinding inflate(@NonNull final LayoutInflater layoutInflater, @NonNull final ViewGroup viewGroup) {
        // A null parent is rejected before anything is inflated.
        if (viewGroup != null) {
            layoutInflater.inflate(2131427550, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
