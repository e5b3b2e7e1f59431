/*
 * Holds typed references to the children of the row_salon_detail_key_information layout, whose
 * root is a LinearLayoutCompat, including two app-specific view classes, SalonBookingLabelView and
 * StationView. Both inflate overloads end in bind, which finds the five children in a fixed order
 * and fails on the first one missing. The private constructor only stores what bind found, so
 * every instance comes from a view tree that passed all checks.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.salon.SalonBookingLabelView;
import jp.pelvofen.app.view.salon.StationView;

public final class RowSalonDetailKeyInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SalonBookingLabelView labelBooking;

  @NonNull
  public final TextView txtBookingMessage;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtReviewCount;

  @NonNull
  public final StationView txtStation;

  private RowSalonDetailKeyInformationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SalonBookingLabelView labelBooking, @NonNull TextView txtBookingMessage,
      @NonNull AppCompatTextView txtPrice, @NonNull AppCompatTextView txtReviewCount,
      @NonNull StationView txtStation) {
    this.rootView = rootView;
    this.labelBooking = labelBooking;
    this.txtBookingMessage = txtBookingMessage;
    this.txtPrice = txtPrice;
    this.txtReviewCount = txtReviewCount;
    this.txtStation = txtStation;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonDetailKeyInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false and parent null the root is returned detached and unparented; with
   * attachToParent true the parent must exist because addView is called on it.
   */
  @NonNull
  public static RowSalonDetailKeyInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_detail_key_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailKeyInformationBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.label_booking;
      // The target type comes from the assignment, so if the view under label_booking is not a
      // SalonBookingLabelView a ClassCastException is thrown here, not a missing-view error.
      SalonBookingLabelView labelBooking = ViewBindings.findChildViewById(rootView, id);
      if (labelBooking == null) {
        break missingId;
      }

      id = R.id.txt_booking_message;
      TextView txtBookingMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtBookingMessage == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_review_count;
      AppCompatTextView txtReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewCount == null) {
        break missingId;
      }

      id = R.id.txt_station;
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast; getRoot on the returned binding gives
      // back that same instance.
      return new RowSalonDetailKeyInformationBinding((LinearLayoutCompat) rootView, labelBooking,
          txtBookingMessage, txtPrice, txtReviewCount, txtStation);
    }
    // Only the failing child is named, for example txt_price when label_booking and
    // txt_booking_message were found but txt_price was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
