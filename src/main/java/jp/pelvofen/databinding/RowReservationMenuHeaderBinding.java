/*
 * Binds the row_reservation_menu_header layout: a RelativeLayout root holding a
 * SalonBookingLabelView, a TextView and a StationView. inflate builds the tree and passes it to
 * bind, which looks up txt_booking, txt_name and txt_station in that order. It builds the binding
 * only when all three are present, and otherwise throws naming the first missing ID.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.salon.SalonBookingLabelView;
import jp.pelvofen.app.view.salon.StationView;

public final class RowReservationMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SalonBookingLabelView txtBooking;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final StationView txtStation;

  private RowReservationMenuHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull SalonBookingLabelView txtBooking, @NonNull TextView txtName,
      @NonNull StationView txtStation) {
    this.rootView = rootView;
    this.txtBooking = txtBooking;
    this.txtName = txtName;
    this.txtStation = txtStation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back for bind. When
    // attachToParent is true the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.row_reservation_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationMenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing ID. For example,
    // with txt_name absent, txt_station is never searched and the error names txt_name.
    missingId: {
      id = R.id.txt_booking;
      SalonBookingLabelView txtBooking = ViewBindings.findChildViewById(rootView, id);
      if (txtBooking == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_station;
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new RowReservationMenuHeaderBinding((RelativeLayout) rootView, txtBooking, txtName,
          txtStation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
