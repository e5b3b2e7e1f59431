/*
 * Holds the three child views of the row_personal_generation layout as typed fields: a spinner, a
 * generation label and a divider under a LinearLayoutCompat root. Both inflate methods end in
 * bind, which looks up each child by id and throws if one is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowPersonalGenerationBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;

    public final AppCompatSpinner spinner;

    public final TextView txtGeneration;

    public final View viewDivider;

    private RowPersonalGenerationBinding(LinearLayoutCompat rootView, AppCompatSpinner spinner, TextView txtGeneration, View viewDivider) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.txtGeneration = txtGeneration;
        this.viewDivider = viewDivider;
    }

    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    public static RowPersonalGenerationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so the root gets layout params that suit it. Attaching
     * happens by hand right after, so a true attachToParent with a null parent fails at addView.
     */
    public static RowPersonalGenerationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_personal_generation, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static RowPersonalGenerationBinding bind(View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null the exception below
        // names the view that was missing. For example, a row lacking txt_generation reports that
        // name, not spinner.
        int id = R.id.spinner;
        AppCompatSpinner spinner = ViewBindings.<AppCompatSpinner>findChildViewById(rootView, id);
        if (spinner != null) {
            id = R.id.txt_generation;
            TextView txtGeneration = ViewBindings.<TextView>findChildViewById(rootView, id);
            if (txtGeneration != null) {
                id = R.id.view_divider;
                View viewDivider = ViewBindings.findChildViewById(rootView, id);
                if (viewDivider != null)
                    return new RowPersonalGenerationBinding((LinearLayoutCompat)rootView, spinner, txtGeneration, viewDivider);
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
