/*
 * Binds the row_post_review_rate layout, exposing ten child views of a RelativeLayout root as
 * typed fields. The children are three ImageViews, three TextViews and three RelativeLayout
 * containers, each named good, great or perfect, plus a LinearLayout of icons. Both inflate
 * methods create the layout and pass its root to bind. bind looks up the ten children in a fixed
 * order and returns a binding only when all are present. Otherwise it throws with the resource
 * name of the first one missing.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowPostReviewRateBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Fields come in three groups of three (images, texts and containers), each with a good, great
     * and perfect member. bind needs all nine plus layoutIcon.
     */
    public final ImageView imgRateGood;

    public final ImageView imgRateGreat;

    public final ImageView imgRatePerfect;

    /**
     * layoutIcon is found by id under the root like the other children. It is not derived from the
     * image fields.
     */
    public final LinearLayout layoutIcon;

    public final TextView txtRateGood;

    public final TextView txtRateGreat;

    public final TextView txtRatePerfect;

    public final RelativeLayout viewRateGood;

    public final RelativeLayout viewRateGreat;

    public final RelativeLayout viewRatePerfect;

    private RowPostReviewRateBinding(RelativeLayout rootView, ImageView imgRateGood, ImageView imgRateGreat, ImageView imgRatePerfect, LinearLayout layoutIcon, TextView txtRateGood, TextView txtRateGreat, TextView txtRatePerfect, RelativeLayout viewRateGood, RelativeLayout viewRateGreat, RelativeLayout viewRatePerfect) {
        this.rootView = rootView;
        this.imgRateGood = imgRateGood;
        this.imgRateGreat = imgRateGreat;
        this.imgRatePerfect = imgRatePerfect;
        this.layoutIcon = layoutIcon;
        this.txtRateGood = txtRateGood;
        this.txtRateGreat = txtRateGreat;
        this.txtRatePerfect = txtRatePerfect;
        this.viewRateGood = viewRateGood;
        this.viewRateGreat = viewRateGreat;
        this.viewRatePerfect = viewRatePerfect;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RowPostReviewRateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing the parent while not attaching lets the inflater give the root fitting layout
     * params. The addView that follows attaches only when attachToParent is true and needs a
     * non-null parent.
     */
    public static RowPostReviewRateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_post_review_rate, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * The final cast requires the root to be a RelativeLayout, so a root of another type throws
     * ClassCastException even after all ten lookups succeed.
     */
    public static RowPostReviewRateBinding bind(View rootView) {
        // Lookups run images, layoutIcon, texts, then containers, the same order as the fields.
        // The first null ends the chain with id still set to that lookup. For example, if
        // txt_rate_great is missing, the three images, layoutIcon and txt_rate_good have been
        // found, and the message names txt_rate_great.
        int id = R.id.img_rate_good;
        ImageView imgRateGood = ViewBindings.<ImageView>findChildViewById(rootView, id);
        if (imgRateGood != null) {
            id = R.id.img_rate_great;
            ImageView imgRateGreat = ViewBindings.<ImageView>findChildViewById(rootView, id);
            if (imgRateGreat != null) {
                id = R.id.img_rate_perfect;
                ImageView imgRatePerfect = ViewBindings.<ImageView>findChildViewById(rootView, id);
                if (imgRatePerfect != null) {
                    id = R.id.layout_icon;
                    LinearLayout layoutIcon = ViewBindings.<LinearLayout>findChildViewById(rootView, id);
                    if (layoutIcon != null) {
                        id = R.id.txt_rate_good;
                        TextView txtRateGood = ViewBindings.<TextView>findChildViewById(rootView, id);
                        if (txtRateGood != null) {
                            id = R.id.txt_rate_great;
                            TextView txtRateGreat = ViewBindings.<TextView>findChildViewById(rootView, id);
                            if (txtRateGreat != null) {
                                id = R.id.txt_rate_perfect;
                                TextView txtRatePerfect = ViewBindings.<TextView>findChildViewById(rootView, id);
                                if (txtRatePerfect != null) {
                                    // The three containers are checked last. A layout missing only
                                    // view_rate_perfect still runs all nine earlier lookups before
                                    // failing.
                                    id = R.id.view_rate_good;
                                    RelativeLayout viewRateGood = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                                    if (viewRateGood != null) {
                                        id = R.id.view_rate_great;
                                        RelativeLayout viewRateGreat = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                                        if (viewRateGreat != null) {
                                            id = R.id.view_rate_perfect;
                                            RelativeLayout viewRatePerfect = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                                            if (viewRatePerfect != null)
                                                return new RowPostReviewRateBinding((RelativeLayout)rootView, imgRateGood, imgRateGreat, imgRatePerfect, layoutIcon, txtRateGood, txtRateGreat, txtRatePerfect, viewRateGood, viewRateGreat, viewRatePerfect);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any of the ten failed checks. getResourceName converts the id held at that
        // point into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
