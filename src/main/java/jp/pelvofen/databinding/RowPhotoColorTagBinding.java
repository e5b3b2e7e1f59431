/*
 * Exposes six views of the row_photo_color_tag layout, under a RelativeLayout root, as typed
 * fields. These are a divider, a FlexboxLayout for colors, an arrow image, a container, a title
 * and an "unspecified" label. Callers inflate through either inflate method or pass an existing
 * root to bind. Every path runs through bind, so an instance exists only once all six children
 * have been found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import jp.pelvofen.R;

public final class RowPhotoColorTagBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final View divider;

    public final FlexboxLayout flexboxColor;

    public final ImageView imgArrow;

    public final LinearLayoutCompat layoutContainer;

    public final TextView txtTitle;

    public final TextView txtUnspecified;

    private RowPhotoColorTagBinding(RelativeLayout rootView, View divider, FlexboxLayout flexboxColor, ImageView imgArrow, LinearLayoutCompat layoutContainer, TextView txtTitle, TextView txtUnspecified) {
        this.rootView = rootView;
        this.divider = divider;
        this.flexboxColor = flexboxColor;
        this.imgArrow = imgArrow;
        this.layoutContainer = layoutContainer;
        this.txtTitle = txtTitle;
        this.txtUnspecified = txtUnspecified;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowPhotoColorTagBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no parent-specific layout params.
        return inflate(inflater, null, false);
    }

    /**
     * The inflater builds layout params from parent but does not attach the root. attachToParent
     * then decides whether addView runs, and that needs a non-null parent.
     */
    public static RowPhotoColorTagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_photo_color_tag, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * The root is cast to RelativeLayout on success, so a root of another type throws
     * ClassCastException even when every child is present.
     */
    public static RowPhotoColorTagBinding bind(View rootView) {
        // Lookups run divider, flexbox_color, img_arrow, layout_container, txt_title,
        // txt_unspecified, and the first null stops the chain. If img_arrow is missing, the two
        // before it were found and the message names img_arrow.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.flexbox_color;
            FlexboxLayout flexboxColor = ViewBindings.<FlexboxLayout>findChildViewById(rootView, id);
            if (flexboxColor != null) {
                id = R.id.img_arrow;
                ImageView imgArrow = ViewBindings.<ImageView>findChildViewById(rootView, id);
                if (imgArrow != null) {
                    id = R.id.layout_container;
                    LinearLayoutCompat layoutContainer = ViewBindings.<LinearLayoutCompat>findChildViewById(rootView, id);
                    if (layoutContainer != null) {
                        id = R.id.txt_title;
                        TextView txtTitle = ViewBindings.<TextView>findChildViewById(rootView, id);
                        if (txtTitle != null) {
                            id = R.id.txt_unspecified;
                            TextView txtUnspecified = ViewBindings.<TextView>findChildViewById(rootView, id);
                            if (txtUnspecified != null)
                                return new RowPhotoColorTagBinding((RelativeLayout)rootView, divider, flexboxColor, imgArrow, layoutContainer, txtTitle, txtUnspecified);
                        }
                    }
                }
            }
        }
        // Reached only after some lookup failed. id still holds that lookup's id, and its resource
        // name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
