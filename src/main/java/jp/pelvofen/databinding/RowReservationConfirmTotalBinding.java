/*
 * Gives typed access to ten named views of the row_reservation_confirm_total layout under a
 * LinearLayoutCompat root: three LinearLayoutCompat sections and seven TextViews. Both inflate
 * overloads funnel into bind, which looks up each view by ID and builds the binding only if all
 * are found; otherwise it throws, naming the first absent ID. Fields are final and set once in the
 * private constructor, so a binding always refers to the views of one inflated tree.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowReservationConfirmTotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutAmountPaid;

  @NonNull
  public final LinearLayoutCompat layoutConsumptionTax;

  @NonNull
  public final LinearLayoutCompat layoutPointsEarned;

  @NonNull
  public final TextView txtConsumptionPoints;

  @NonNull
  public final TextView txtConsumptionTax;

  @NonNull
  public final TextView txtPointAnnotation;

  @NonNull
  public final TextView txtPointsEarned;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTax;

  @NonNull
  public final TextView txtTxtSubtotal;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null.
   */
  private RowReservationConfirmTotalBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutAmountPaid,
      @NonNull LinearLayoutCompat layoutConsumptionTax,
      @NonNull LinearLayoutCompat layoutPointsEarned,
      @NonNull TextView txtConsumptionPoints, @NonNull TextView txtConsumptionTax,
      @NonNull TextView txtPointAnnotation, @NonNull TextView txtPointsEarned,
      @NonNull TextView txtPrice, @NonNull TextView txtTax, @NonNull TextView txtTxtSubtotal) {
    this.rootView = rootView;
    this.layoutAmountPaid = layoutAmountPaid;
    this.layoutConsumptionTax = layoutConsumptionTax;
    this.layoutPointsEarned = layoutPointsEarned;
    this.txtConsumptionPoints = txtConsumptionPoints;
    this.txtConsumptionTax = txtConsumptionTax;
    this.txtPointAnnotation = txtPointAnnotation;
    this.txtPointsEarned = txtPointsEarned;
    this.txtPrice = txtPrice;
    this.txtTax = txtTax;
    this.txtTxtSubtotal = txtTxtSubtotal;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationConfirmTotalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the returned root is left detached, and the caller must
    // add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationConfirmTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is what bind expects. The parent still supplies layout params, and the view is added
    // explicitly only when asked.
    View root = inflater.inflate(R.layout.row_reservation_confirm_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationConfirmTotalBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step writes its ID into id before searching, so a break leaves id
    // holding the first ID not found, in the order below.
    missingId: {
      id = R.id.layout_amount_paid;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when the ID is absent. If a view with this ID has another class, the typed assignment
      // throws ClassCastException instead of returning null.
      LinearLayoutCompat layoutAmountPaid = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmountPaid == null) {
        break missingId;
      }

      id = R.id.layout_consumption_tax;
      LinearLayoutCompat layoutConsumptionTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsumptionTax == null) {
        break missingId;
      }

      id = R.id.layout_points_earned;
      LinearLayoutCompat layoutPointsEarned = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointsEarned == null) {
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

      id = R.id.txt_point_annotation;
      TextView txtPointAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (txtPointAnnotation == null) {
        break missingId;
      }

      id = R.id.txt_points_earned;
      TextView txtPointsEarned = ViewBindings.findChildViewById(rootView, id);
      if (txtPointsEarned == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_tax;
      TextView txtTax = ViewBindings.findChildViewById(rootView, id);
      if (txtTax == null) {
        break missingId;
      }

      id = R.id.txt_txt_subtotal;
      TextView txtTxtSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTxtSubtotal == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the root to be a
      // LinearLayoutCompat.
      return new RowReservationConfirmTotalBinding((LinearLayoutCompat) rootView,
          layoutAmountPaid, layoutConsumptionTax, layoutPointsEarned, txtConsumptionPoints,
          txtConsumptionTax, txtPointAnnotation, txtPointsEarned, txtPrice, txtTax,
          txtTxtSubtotal);
    }
    // The string local shares the block label's name without conflict, since Java keeps labels and
    // variables apart. getResourceName turns the numeric ID into its readable name; for example, a
    // missing txt_tax yields a message ending in id/txt_tax.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
