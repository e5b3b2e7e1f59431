/*
 * Binds the row_post_review_footer layout: an NbButton for posting, a guideline TextView and a
 * line view under a RelativeLayout root. Each inflate path ends in bind, which resolves the three
 * children by id in order. bind throws naming the first one missing, so a returned binding has
 * every field filled.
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
import jp.pelvofen.app.view.common.NbButton;

public final class RowPostReviewFooterBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final NbButton btnPost;

    public final TextView txtGuideline;

    public final View viewLine;

    private RowPostReviewFooterBinding(RelativeLayout rootView, NbButton btnPost, TextView txtGuideline, View viewLine) {
        this.rootView = rootView;
        this.btnPost = btnPost;
        this.txtGuideline = txtGuideline;
        this.viewLine = viewLine;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowPostReviewFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with the parent but without attaching gives layout params that fit it. The
     * separate addView attaches on request and needs a non-null parent.
     */
    public static RowPostReviewFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_post_review_footer, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Children are resolved btn_post, txt_guideline, then view_line, each only after the previous
     * one was found. If view_line alone is missing, the first two are found and then discarded
     * when the exception is thrown.
     */
    public static RowPostReviewFooterBinding bind(View rootView) {
        int id = R.id.btn_post;
        NbButton btnPost = ViewBindings.<NbButton>findChildViewById(rootView, id);
        if (btnPost != null) {
            id = R.id.txt_guideline;
            TextView txtGuideline = ViewBindings.<TextView>findChildViewById(rootView, id);
            if (txtGuideline != null) {
                id = R.id.view_line;
                View viewLine = ViewBindings.findChildViewById(rootView, id);
                if (viewLine != null)
                    return new RowPostReviewFooterBinding((RelativeLayout)rootView, btnPost, txtGuideline, viewLine);
            }
        }
        // Reached only through a failed lookup. The resource name of the id last assigned tells
        // which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
