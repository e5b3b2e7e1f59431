/*
 * Wraps the row_points_not_available layout, whose only required child is the title TextView under
 * a RelativeLayout root. Both inflate methods end in bind, which resolves the title by id or
 * throws.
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

public final class RowPointsNotAvailableBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView txtTitle;

    private RowPointsNotAvailableBinding(RelativeLayout rootView, TextView txtTitle) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowPointsNotAvailableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation uses the parent for layout params without attaching. The later addView attaches
     * only when asked, and fails on a null parent.
     */
    public static RowPointsNotAvailableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_points_not_available, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static RowPointsNotAvailableBinding bind(View rootView) {
        int id = R.id.txt_title;
        TextView txtTitle = ViewBindings.<TextView>findChildViewById(rootView, id);
        if (txtTitle != null)
            return new RowPointsNotAvailableBinding((RelativeLayout)rootView, txtTitle);
        // Thrown only when txt_title is absent under rootView. The id's resource name is appended
        // to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
