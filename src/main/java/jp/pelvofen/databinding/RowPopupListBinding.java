/*
 * Wraps the row_popup_list layout, whose root is itself a RecyclerView. Unlike the other row
 * bindings, bind searches for no children. It casts the root, and both fields point to that same
 * object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowPopupListBinding implements ViewBinding {
    private final RecyclerView rootView;

    public final RecyclerView recyclerview;

    private RowPopupListBinding(RecyclerView rootView, RecyclerView recyclerview) {
        this.rootView = rootView;
        this.recyclerview = recyclerview;
    }

    public RecyclerView getRoot() {
        return this.rootView;
    }

    public static RowPopupListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent shapes the root's layout params, and attaching is left to the addView that
     * follows.
     */
    public static RowPopupListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_popup_list, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * With no child lookups, the only checks are null, which throws with the message "rootView",
     * and the RecyclerView cast.
     */
    public static RowPopupListBinding bind(View rootView) {
        if (rootView != null) {
            RecyclerView recyclerview = (RecyclerView)rootView;
            return new RowPopupListBinding((RecyclerView)rootView, recyclerview);
        }
        throw new NullPointerException("rootView");
    }
}
