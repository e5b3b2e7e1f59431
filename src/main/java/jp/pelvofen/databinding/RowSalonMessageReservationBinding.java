/*
 * Binds the row_salon_message_reservation layout, a LinearLayout root holding a date text view and
 * a ReservationStateView, into one object with final fields. Callers can inflate through either
 * overload or call bind on an existing view. Both paths end in bind, which resolves the two
 * children by id and constructs the instance only if both exist.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.salon.ReservationStateView;

public final class RowSalonMessageReservationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final ReservationStateView viewStatus;

  private RowSalonMessageReservationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDate, @NonNull ReservationStateView viewStatus) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonMessageReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonMessageReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_message_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonMessageReservationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_date;
      // findChildViewById searches the views below rootView, not rootView itself. A rootView that
      // is not a ViewGroup finds nothing and so fails on txt_date.
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.view_status;
      ReservationStateView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new RowSalonMessageReservationBinding((LinearLayout) rootView, txtDate, viewStatus);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name string, so a missing view_status gives a message ending in id/view_status
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
