/*
 * Binds the row_post_review_practitioner layout: two TextViews, a name and a practitioner label,
 * under a RelativeLayout root. Either inflate method inflates the layout and calls bind. bind
 * finds both labels by id, builds the binding when both exist, and otherwise throws naming the one
 * not found.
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

public final class RowPostReviewPractitionerBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView txtName;

    public final TextView txtPractitioner;

    private RowPostReviewPractitionerBinding(RelativeLayout rootView, TextView txtName, TextView txtPractitioner) {
        this.rootView = rootView;
        this.txtName = txtName;
        this.txtPractitioner = txtPractitioner;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowPostReviewPractitionerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent feeds only layout-param creation during inflation. Attaching is an explicit
     * addView gated by attachToParent, which fails on a null parent.
     */
    public static RowPostReviewPractitionerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_post_review_practitioner, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * The root is cast to RelativeLayout on success, so another root type throws
     * ClassCastException.
     */
    public static RowPostReviewPractitionerBinding bind(View rootView) {
        // txt_name is checked before txt_practitioner, so when both are missing the message names
        // txt_name.
        int id = R.id.txt_name;
        TextView txtName = ViewBindings.<TextView>findChildViewById(rootView, id);
        if (txtName != null) {
            id = R.id.txt_practitioner;
            TextView txtPractitioner = ViewBindings.<TextView>findChildViewById(rootView, id);
            if (txtPractitioner != null)
                return new RowPostReviewPractitionerBinding((RelativeLayout)rootView, txtName, txtPractitioner);
        }
        // The message ends with the resource name of the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
