/*
 * Binds the small preview layout: a LinearLayout root with a title TextView and two ImageViews,
 * using the same child ids as the small widget binding but its own layout id. inflate builds the
 * tree unattached, optionally attaches it to the parent, and hands the root to bind. bind resolves
 * title and images in order and throws a NullPointerException naming the first child it cannot
 * find.
 */
package com.cyridex.feature_widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyridex.feature_widgets.ResourceIds;

public final class LayoutWidgetSmallPreviewBinding implements ViewBinding {
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout rootView;

    /**
     * Direct callers must pass non-null views, since no check runs here.
     */
    public LayoutWidgetSmallPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView imageFirst,
            @NonNull ImageView imageSecond) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
    }

    @NonNull
    public static LayoutWidgetSmallPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWidgetSmallPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root for bind's cast.
        View root = inflater.inflate(ResourceIds.LayoutIds.layoutSmallPreviewWidget, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWidgetSmallPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.WidgetIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The field imageFirst receives the view whose id is WidgetIds.imageSecond.
            id = ResourceIds.WidgetIds.imageSecond;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            // The field imageSecond receives the view whose id is WidgetIds.imageThird; the
            // message names imageThird if that view is absent.
            id = ResourceIds.WidgetIds.imageThird;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            // The cast requires the preview's root to be a LinearLayout.
            return new LayoutWidgetSmallPreviewBinding((LinearLayout) rootView, titleText, imageFirst, imageSecond);
        }
        // getResourceName throws Resources.NotFoundException if the failing id is not in the app's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
