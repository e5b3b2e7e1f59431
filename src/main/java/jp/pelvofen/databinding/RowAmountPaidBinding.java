/*
 * Wraps the row_amount_paid layout, exposing three container layouts and nine text views as typed
 * fields. Both inflate methods end in bind, which searches the root for twelve ids in a fixed
 * order and stops at the first one not found. The private constructor takes the views by position
 * and stores each in its field, so a binding exists only when every view is present.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowAmountPaidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat layoutAmountPaid;

  @NonNull
  public final RelativeLayout layoutConsumptionTax;

  @NonNull
  public final LinearLayoutCompat layoutPaymentDetail;

  @NonNull
  public final TextView txtConsumptionPoints;

  @NonNull
  public final TextView txtConsumptionTax;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtSubtotal;

  @NonNull
  public final TextView txtTax;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleConsumptionPoints;

  @NonNull
  public final TextView txtTitleConsumptionTax;

  @NonNull
  public final TextView txtTitleSubtotal;

  /**
   * Nine of the parameters are TextView, so the argument order at the call in bind is the only
   * thing tying each view to its field. Swapping two of them would still compile and mislabel the
   * views.
   */
  private RowAmountPaidBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat layoutAmountPaid,
      @NonNull RelativeLayout layoutConsumptionTax,
      @NonNull LinearLayoutCompat layoutPaymentDetail, @NonNull TextView txtConsumptionPoints,
      @NonNull TextView txtConsumptionTax, @NonNull TextView txtPrice, @NonNull TextView txtSubtotal,
      @NonNull TextView txtTax, @NonNull TextView txtTitle,
      @NonNull TextView txtTitleConsumptionPoints, @NonNull TextView txtTitleConsumptionTax,
      @NonNull TextView txtTitleSubtotal) {
    this.rootView = rootView;
    this.layoutAmountPaid = layoutAmountPaid;
    this.layoutConsumptionTax = layoutConsumptionTax;
    this.layoutPaymentDetail = layoutPaymentDetail;
    this.txtConsumptionPoints = txtConsumptionPoints;
    this.txtConsumptionTax = txtConsumptionTax;
    this.txtPrice = txtPrice;
    this.txtSubtotal = txtSubtotal;
    this.txtTax = txtTax;
    this.txtTitle = txtTitle;
    this.txtTitleConsumptionPoints = txtTitleConsumptionPoints;
    this.txtTitleConsumptionTax = txtTitleConsumptionTax;
    this.txtTitleSubtotal = txtTitleSubtotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAmountPaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAmountPaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent for layout parameters but never attaches the view itself.
    // Attachment is done by addView below, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.row_amount_paid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAmountPaidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order listed and break at the first null. For example, if txt_subtotal is
    // absent, the six lookups before it succeed, id is left holding R.id.txt_subtotal, and the
    // remaining five ids are never searched.
    missingId: {
      id = R.id.layout_amount_paid;
      LinearLayoutCompat layoutAmountPaid = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmountPaid == null) {
        break missingId;
      }

      id = R.id.layout_consumption_tax;
      // This container is a RelativeLayout while the other two are LinearLayoutCompat. The result
      // is cast to its declared type on assignment, so a change of view type in the layout throws
      // ClassCastException here rather than the missing-view error.
      RelativeLayout layoutConsumptionTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsumptionTax == null) {
        break missingId;
      }

      id = R.id.layout_payment_detail;
      LinearLayoutCompat layoutPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentDetail == null) {
        break missingId;
      }

      id = R.id.txt_consumption_points;
      TextView txtConsumptionPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtConsumptionPoints == null) {
        break missingId;
      }

      id = R.id.txt_consumption_tax;
      TextView txtConsumptionTax = ViewBindings.findChildViewById(rootView, id);
      if (txtConsumptionTax == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_subtotal;
      TextView txtSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotal == null) {
        break missingId;
      }

      id = R.id.txt_tax;
      TextView txtTax = ViewBindings.findChildViewById(rootView, id);
      if (txtTax == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_consumption_points;
      TextView txtTitleConsumptionPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleConsumptionPoints == null) {
        break missingId;
      }

      id = R.id.txt_title_consumption_tax;
      TextView txtTitleConsumptionTax = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleConsumptionTax == null) {
        break missingId;
      }

      id = R.id.txt_title_subtotal;
      TextView txtTitleSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleSubtotal == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly, and the root cast
      // requires a RelativeLayout root.
      return new RowAmountPaidBinding((RelativeLayout) rootView, layoutAmountPaid,
          layoutConsumptionTax, layoutPaymentDetail, txtConsumptionPoints, txtConsumptionTax,
          txtPrice, txtSubtotal, txtTax, txtTitle, txtTitleConsumptionPoints,
          txtTitleConsumptionTax, txtTitleSubtotal);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
