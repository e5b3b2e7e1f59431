/*
 * Gives typed access to the one required child of the row_photo_video layout, the FrameLayout
 * img_main, under a RelativeLayout root. Both inflate methods funnel into bind, which looks the
 * child up by id and throws when it is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowPhotoVideoBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FrameLayout imgMain;

    private RowPhotoVideoBinding(RelativeLayout rootView, FrameLayout imgMain) {
        this.rootView = rootView;
        this.imgMain = imgMain;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowPhotoVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowPhotoVideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating against the parent without attaching lets the root take layout params suited
        // to it. The addView below does the attaching and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.row_photo_video, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static RowPhotoVideoBinding bind(View rootView) {
        int id = R.id.img_main;
        FrameLayout imgMain = ViewBindings.<FrameLayout>findChildViewById(rootView, id);
        if (imgMain != null)
            return new RowPhotoVideoBinding((RelativeLayout)rootView, imgMain);
        // Reached only when img_main was not found under rootView. The message carries the
        // resource name of that id rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
