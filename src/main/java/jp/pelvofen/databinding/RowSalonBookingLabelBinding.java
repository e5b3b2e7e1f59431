/*
 * Wraps the row_salon_booking_label layout, whose LinearLayout root doubles as the
 * layoutBookingLabel field, with a BookingLabelView and a message TextView below it. bind casts
 * the root once and then looks up the two children in order. It throws at the first one that is
 * missing.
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
import jp.pelvofen.app.view.salon.BookingLabelView;

public final class RowSalonBookingLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBookingLabel;

  @NonNull
  public final BookingLabelView txtBooking;

  @NonNull
  public final TextView txtBookingMessage;

  private RowSalonBookingLabelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBookingLabel, @NonNull BookingLabelView txtBooking,
      @NonNull TextView txtBookingMessage) {
    // rootView and layoutBookingLabel refer to the same LinearLayout. Changing the padding or
    // visibility through either reference affects the whole row.
    this.rootView = rootView;
    this.layoutBookingLabel = layoutBookingLabel;
    this.txtBooking = txtBooking;
    this.txtBookingMessage = txtBookingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonBookingLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonBookingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, so passing false here keeps the returned root as
    // the row itself and not the parent.
    View root = inflater.inflate(R.layout.row_salon_booking_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonBookingLabelBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    LinearLayout layoutBookingLabel = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.txt_booking;
      BookingLabelView txtBooking = ViewBindings.findChildViewById(rootView, id);
      if (txtBooking == null) {
        break missingId;
      }

      // This lookup is reached only when txt_booking was found. If both views are missing, the
      // message names txt_booking, because the first break fires before id changes.
      id = R.id.txt_booking_message;
      TextView txtBookingMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtBookingMessage == null) {
        break missingId;
      }

      return new RowSalonBookingLabelBinding((LinearLayout) rootView, layoutBookingLabel, txtBooking,
          txtBookingMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
