/*
 * Binds the row_popular_design layout, a CardView root holding an NBImageDraweeView design image
 * and a name TextView. Both inflate methods pass the inflated root to bind. bind checks both
 * children in order, returns a binding only when both exist, and otherwise throws with the first
 * missing id's name.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowPopularDesignBinding implements ViewBinding {
    private final CardView rootView;

    public final NBImageDraweeView imgDesign;

    public final TextView txtName;

    private RowPopularDesignBinding(CardView rootView, NBImageDraweeView imgDesign, TextView txtName) {
        this.rootView = rootView;
        this.imgDesign = imgDesign;
        this.txtName = txtName;
    }

    public CardView getRoot() {
        return this.rootView;
    }

    public static RowPopularDesignBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while not attaching gives the root layout params for that parent.
     * attachToParent then triggers a manual addView, which requires the parent to be non-null.
     */
    public static RowPopularDesignBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_popular_design, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * A root that is not a CardView throws ClassCastException at the cast, even when both children
     * are found.
     */
    public static RowPopularDesignBinding bind(View rootView) {
        int id = R.id.img_design;
        NBImageDraweeView imgDesign = ViewBindings.<NBImageDraweeView>findChildViewById(rootView, id);
        if (imgDesign != null) {
            id = R.id.txt_name;
            TextView txtName = ViewBindings.<TextView>findChildViewById(rootView, id);
            if (txtName != null)
                return new RowPopularDesignBinding((CardView)rootView, imgDesign, txtName);
        }
        // id is img_design or txt_name, depending on which lookup returned null first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
