/*
 * Wraps the reservation confirmation replacement row: a RelativeLayout root with a price
 * LinearLayout and four TextViews for title, duration, price and tax exclusion. Both inflate
 * overloads end in bind, which resolves layout_price, txt_duration, txt_price, txt_tax_excluded
 * and txt_title in that order and throws a NullPointerException naming the first ID missing.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowReservationConfirmReplacementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTaxExcluded;

  @NonNull
  public final TextView txtTitle;

  private RowReservationConfirmReplacementBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutPrice, @NonNull TextView txtDuration, @NonNull TextView txtPrice,
      @NonNull TextView txtTaxExcluded, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.layoutPrice = layoutPrice;
    this.txtDuration = txtDuration;
    this.txtPrice = txtPrice;
    this.txtTaxExcluded = txtTaxExcluded;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationConfirmReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationConfirmReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_reservation_confirm_replacement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationConfirmReplacementBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    // The order of these five lookups fixes which ID is reported: with layout_price present but
    // txt_duration and txt_title missing, the block breaks at txt_duration and the message names
    // it.
    missingId: {
      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_tax_excluded;
      TextView txtTaxExcluded = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExcluded == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Four of the five children are TextViews, so the argument order here must match the
      // constructor's parameter order or fields would be mixed up without a compile error.
      return new RowReservationConfirmReplacementBinding((RelativeLayout) rootView, layoutPrice,
          txtDuration, txtPrice, txtTaxExcluded, txtTitle);
    }
    // The failing ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
