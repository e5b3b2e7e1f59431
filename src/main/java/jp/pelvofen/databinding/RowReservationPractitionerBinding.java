/*
 * Gives typed access to the row_reservation_practitioner layout: a RelativeLayout root, four
 * TextViews and the viewNamingFee LinearLayout. inflate loads the layout, can add it to a parent,
 * and then passes the root to bind. bind looks up the five children in a fixed order. It either
 * returns a binding with every field set or throws, naming the first ID it could not find.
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

public final class RowReservationPractitionerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNamingFee;

  @NonNull
  public final TextView txtNamingFeeTitle;

  @NonNull
  public final TextView txtTaxExcluded;

  @NonNull
  public final LinearLayout viewNamingFee;

  /**
   * Called only from bind, so every field is non-null once an instance exists.
   */
  private RowReservationPractitionerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtName, @NonNull TextView txtNamingFee,
      @NonNull TextView txtNamingFeeTitle, @NonNull TextView txtTaxExcluded,
      @NonNull LinearLayout viewNamingFee) {
    this.rootView = rootView;
    this.txtName = txtName;
    this.txtNamingFee = txtNamingFee;
    this.txtNamingFeeTitle = txtNamingFeeTitle;
    this.txtTaxExcluded = txtTaxExcluded;
    this.viewNamingFee = viewNamingFee;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationPractitionerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationPractitionerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only lends its layout parameters.
    // Attaching is done explicitly afterwards, which calls addView on parent and so needs it
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_reservation_practitioner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationPractitionerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is reassigned
    // before each lookup, so on a break it holds the ID that was not found.
    missingId: {
      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_naming_fee;
      TextView txtNamingFee = ViewBindings.findChildViewById(rootView, id);
      if (txtNamingFee == null) {
        break missingId;
      }

      id = R.id.txt_naming_fee_title;
      TextView txtNamingFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNamingFeeTitle == null) {
        break missingId;
      }

      id = R.id.txt_tax_excluded;
      TextView txtTaxExcluded = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExcluded == null) {
        break missingId;
      }

      id = R.id.view_naming_fee;
      LinearLayout viewNamingFee = ViewBindings.findChildViewById(rootView, id);
      if (viewNamingFee == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; passing a view of another type
      // to bind throws ClassCastException here.
      return new RowReservationPractitionerBinding((RelativeLayout) rootView, txtName,
          txtNamingFee, txtNamingFeeTitle, txtTaxExcluded, viewNamingFee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
