/*
 * Binds the big widget layout: a LinearLayout root with a title TextView and four ImageViews. Ids
 * come from the ResourceIds holder rather than a generated R class, so inflate and bind use
 * whatever values those static fields hold at call time. inflate builds the tree unattached,
 * optionally adds it to the parent, and hands the root to bind, which checks the title and then
 * the first through fourth images in order.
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

/**
 * The fields are declared in a different order from the constructor parameters, which take the
 * root, the title, then the first to fourth images.
 */
public final class LayoutWidgetBigBinding implements ViewBinding {
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageFourth;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout rootView;

    /**
     * No argument is checked here; only bind guarantees the references are non-null.
     */
    public LayoutWidgetBigBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView imageFirst,
            @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull ImageView imageFourth) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
    }

    @NonNull
    public static LayoutWidgetBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWidgetBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root, which bind casts to LinearLayout.
        View root = inflater.inflate(ResourceIds.LayoutIds.layoutBigWidget, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWidgetBigBinding bind(@NonNull View rootView) {
        int id;
        // If the third image is missing, id holds WidgetIds.imageThird at the break, so the
        // message names that entry even though the title and the first two images were found.
        missingId: {
            id = ResourceIds.WidgetIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.WidgetIds.imageFirst;
            ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
            if (imageFirst == null) {
                break missingId;
            }

            id = ResourceIds.WidgetIds.imageSecond;
            ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
            if (imageSecond == null) {
                break missingId;
            }

            id = ResourceIds.WidgetIds.imageThird;
            ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
            if (imageThird == null) {
                break missingId;
            }

            id = ResourceIds.WidgetIds.imageFourth;
            ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
            if (imageFourth == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new LayoutWidgetBigBinding((LinearLayout) rootView, titleText, imageFirst, imageSecond, imageThird, imageFourth);
        }
        // If id holds a number absent from the app's resources, getResourceName throws
        // Resources.NotFoundException instead of producing the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
