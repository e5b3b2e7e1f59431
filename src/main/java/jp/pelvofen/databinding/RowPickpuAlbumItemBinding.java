/*
 * Binds the row_pickpu_album_item layout: an NBImageDraweeView image and a title TextView under a
 * RelativeLayout root. Either inflate method creates the views and hands the root to bind. bind
 * finds both children by id, throws naming the first one missing, and otherwise builds the
 * binding.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowPickpuAlbumItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final NBImageDraweeView imgImage;

    public final TextView txtTitle;

    private RowPickpuAlbumItemBinding(RelativeLayout rootView, NBImageDraweeView imgImage, TextView txtTitle) {
        this.rootView = rootView;
        this.imgImage = imgImage;
        this.txtTitle = txtTitle;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowPickpuAlbumItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. Attaching is a separate addView
     * call made when attachToParent is true, which requires a non-null parent.
     */
    public static RowPickpuAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_pickpu_album_item, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static RowPickpuAlbumItemBinding bind(View rootView) {
        // img_image is looked up first. If it is missing, txt_title is never checked and the
        // exception names img_image.
        int id = R.id.img_image;
        NBImageDraweeView imgImage = ViewBindings.<NBImageDraweeView>findChildViewById(rootView, id);
        if (imgImage != null) {
            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.<TextView>findChildViewById(rootView, id);
            if (txtTitle != null)
                return new RowPickpuAlbumItemBinding((RelativeLayout)rootView, imgImage, txtTitle);
        }
        // id holds whichever lookup failed last, img_image or txt_title, and its resource name
        // ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
