/*
 * Wraps the reservation confirmation menu row: a RelativeLayout root with nine children, namely a
 * price LinearLayout, five TextViews, an arrow ImageView and two LabelFlexboxView instances.
 * Creating the row runs inflate and then bind; bind looks the children up in alphabetical ID order
 * and throws on the first one missing, so the constructor receives only non-null views.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.LabelFlexboxView;

public final class RowReservationConfirmMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final TextView txtDiscountPrice;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTaxExcluded;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView viewArrow;

  /**
   * viewDatetime and viewPractitioner share the LabelFlexboxView type, so only their IDs tell them
   * apart; exchanging R.id.view_datetime and R.id.view_practitioner in bind would still compile
   * and silently swap the fields.
   */
  @NonNull
  public final LabelFlexboxView viewDatetime;

  @NonNull
  public final LabelFlexboxView viewPractitioner;

  private RowReservationConfirmMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutPrice, @NonNull TextView txtDiscountPrice,
      @NonNull TextView txtDuration, @NonNull TextView txtPrice, @NonNull TextView txtTaxExcluded,
      @NonNull TextView txtTitle, @NonNull ImageView viewArrow,
      @NonNull LabelFlexboxView viewDatetime, @NonNull LabelFlexboxView viewPractitioner) {
    this.rootView = rootView;
    this.layoutPrice = layoutPrice;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtDuration = txtDuration;
    this.txtPrice = txtPrice;
    this.txtTaxExcluded = txtTaxExcluded;
    this.txtTitle = txtTitle;
    this.viewArrow = viewArrow;
    this.viewDatetime = viewDatetime;
    this.viewPractitioner = viewPractitioner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationConfirmMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached row, inflated with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationConfirmMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation and attaching separate; parent lends layout parameters, and
    // addView runs only when asked, needing a non-null parent.
    View root = inflater.inflate(R.layout.row_reservation_confirm_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationConfirmMenuBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    // Only the first gap is reported: if both txt_price and view_arrow are missing, the search
    // stops at txt_price, the fourth of nine lookups, and view_arrow only surfaces once txt_price
    // is present.
    missingId: {
      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.txt_discount_price;
      TextView txtDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPrice == null) {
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

      id = R.id.view_arrow;
      ImageView viewArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewArrow == null) {
        break missingId;
      }

      id = R.id.view_datetime;
      LabelFlexboxView viewDatetime = ViewBindings.findChildViewById(rootView, id);
      if (viewDatetime == null) {
        break missingId;
      }

      id = R.id.view_practitioner;
      LabelFlexboxView viewPractitioner = ViewBindings.findChildViewById(rootView, id);
      if (viewPractitioner == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the argument order must match the
      // constructor, since five arguments share the TextView type and a swap would compile
      // unnoticed.
      return new RowReservationConfirmMenuBinding((RelativeLayout) rootView, layoutPrice,
          txtDiscountPrice, txtDuration, txtPrice, txtTaxExcluded, txtTitle, viewArrow,
          viewDatetime, viewPractitioner);
    }
    // getResourceName turns the ID reached at the break into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
