/*
 * Inflates or wraps the payment-summary table row and exposes its fifteen named children (one
 * divider View, two RelativeLayout sections and twelve TextViews) as final fields, so callers need
 * no findViewById calls of their own. Both inflate overloads end in bind. bind checks every
 * required child in a fixed order and only then calls the private constructor, so an instance
 * never holds a null view. A missing child stops binding with a NullPointerException naming the
 * first absent ID, and a root that is not a TableRow fails the cast in bind.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class TableRowSalonReservationAmountOfPaymentBinding implements ViewBinding {
  /**
   * Kept private and typed as TableRow so that getRoot can return the narrower type. It is the
   * same object that was passed to bind.
   */
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout layoutConsumptionTax;

  @NonNull
  public final RelativeLayout layoutExpectedPointToRestore;

  @NonNull
  public final TextView txtAmountOfPayment;

  @NonNull
  public final TextView txtConsumptionPoints;

  @NonNull
  public final TextView txtConsumptionTax;

  @NonNull
  public final TextView txtExpectedPointToRestore;

  @NonNull
  public final TextView txtMessageExpectedPointToRestore;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSubtotal;

  @NonNull
  public final TextView txtTitleAmountOfPayment;

  @NonNull
  public final TextView txtTitleConsumptionPoints;

  @NonNull
  public final TextView txtTitleConsumptionTax;

  @NonNull
  public final TextView txtTitleExpectedPointToRestore;

  @NonNull
  public final TextView txtTitleSubtotal;

  /**
   * Private, so bind is the only way to build an instance. It only stores references and checks
   * nothing, relying on bind having already found every argument.
   */
  private TableRowSalonReservationAmountOfPaymentBinding(@NonNull TableRow rootView,
      @NonNull View divider, @NonNull RelativeLayout layoutConsumptionTax,
      @NonNull RelativeLayout layoutExpectedPointToRestore, @NonNull TextView txtAmountOfPayment,
      @NonNull TextView txtConsumptionPoints, @NonNull TextView txtConsumptionTax,
      @NonNull TextView txtExpectedPointToRestore, @NonNull TextView txtMessageExpectedPointToRestore,
      @NonNull TextView txtName, @NonNull TextView txtSubtotal,
      @NonNull TextView txtTitleAmountOfPayment, @NonNull TextView txtTitleConsumptionPoints,
      @NonNull TextView txtTitleConsumptionTax, @NonNull TextView txtTitleExpectedPointToRestore,
      @NonNull TextView txtTitleSubtotal) {
    this.rootView = rootView;
    this.divider = divider;
    this.layoutConsumptionTax = layoutConsumptionTax;
    this.layoutExpectedPointToRestore = layoutExpectedPointToRestore;
    this.txtAmountOfPayment = txtAmountOfPayment;
    this.txtConsumptionPoints = txtConsumptionPoints;
    this.txtConsumptionTax = txtConsumptionTax;
    this.txtExpectedPointToRestore = txtExpectedPointToRestore;
    this.txtMessageExpectedPointToRestore = txtMessageExpectedPointToRestore;
    this.txtName = txtName;
    this.txtSubtotal = txtSubtotal;
    this.txtTitleAmountOfPayment = txtTitleAmountOfPayment;
    this.txtTitleConsumptionPoints = txtTitleConsumptionPoints;
    this.txtTitleConsumptionTax = txtTitleConsumptionTax;
    this.txtTitleExpectedPointToRestore = txtTitleExpectedPointToRestore;
    this.txtTitleSubtotal = txtTitleSubtotal;
  }

  /**
   * Returns the row that bind received. When inflate was called with attachToParent false, this is
   * the view the caller must add to a parent itself.
   */
  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not resolved
   * against any parent until the caller adds the row somewhere.
   */
  @NonNull
  public static TableRowSalonReservationAmountOfPaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowSalonReservationAmountOfPaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so LayoutInflater returns the inflated row rather than
    // the parent, and bind needs the row. A non-null parent still supplies layout params for the
    // row, and attaching is done separately below.
    View root = inflater.inflate(R.layout.table_row_salon_reservation_amount_of_payment, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so if a child is missing, the exception is thrown while the
    // row is already in the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the fifteen IDs, not only one produced by inflate. Each
   * lookup's result class is checked on assignment, so a view with a matching ID but another class
   * throws ClassCastException.
   */
  @NonNull
  public static TableRowSalonReservationAmountOfPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a break carries exactly the ID that failed.
    // Example: if divider and layout_consumption_tax are found but
    // layout_expected_point_to_restore is not, id holds R.id.layout_expected_point_to_restore at
    // the break, and none of the later lookups run.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_consumption_tax;
      RelativeLayout layoutConsumptionTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsumptionTax == null) {
        break missingId;
      }

      id = R.id.layout_expected_point_to_restore;
      RelativeLayout layoutExpectedPointToRestore = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpectedPointToRestore == null) {
        break missingId;
      }

      id = R.id.txt_amount_of_payment;
      TextView txtAmountOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountOfPayment == null) {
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

      id = R.id.txt_expected_point_to_restore;
      TextView txtExpectedPointToRestore = ViewBindings.findChildViewById(rootView, id);
      if (txtExpectedPointToRestore == null) {
        break missingId;
      }

      id = R.id.txt_message_expected_point_to_restore;
      TextView txtMessageExpectedPointToRestore = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageExpectedPointToRestore == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_subtotal;
      TextView txtSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotal == null) {
        break missingId;
      }

      id = R.id.txt_title_amount_of_payment;
      TextView txtTitleAmountOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleAmountOfPayment == null) {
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

      id = R.id.txt_title_expected_point_to_restore;
      TextView txtTitleExpectedPointToRestore = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleExpectedPointToRestore == null) {
        break missingId;
      }

      id = R.id.txt_title_subtotal;
      TextView txtTitleSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleSubtotal == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view. The cast requires the root to be a
      // TableRow; otherwise a ClassCastException is thrown here instead of the missing-view error.
      return new TableRowSalonReservationAmountOfPaymentBinding((TableRow) rootView, divider,
          layoutConsumptionTax, layoutExpectedPointToRestore, txtAmountOfPayment,
          txtConsumptionPoints, txtConsumptionTax, txtExpectedPointToRestore,
          txtMessageExpectedPointToRestore, txtName, txtSubtotal, txtTitleAmountOfPayment,
          txtTitleConsumptionPoints, txtTitleConsumptionTax, txtTitleExpectedPointToRestore,
          txtTitleSubtotal);
    }
    // Turns the numeric ID into its full resource name, so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, even when several children are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
