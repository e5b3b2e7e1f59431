/*
 * Holds references to one row of the row_reservation_calender layout: a LinearLayout root with an
 * ImageView and a TextView for the date. inflate creates the row and hands it to bind, which finds
 * img_reservable and then txt_date, throwing if either is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowReservationCalenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgReservable;

  @NonNull
  public final TextView txtDate;

  private RowReservationCalenderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgReservable, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.imgReservable = imgReservable;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row detached, without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; addView below
    // attaches on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.row_reservation_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationCalenderBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    // img_reservable is checked first, so if both children are missing the exception names
    // img_reservable and txt_date is never looked up.
    missingId: {
      id = R.id.img_reservable;
      ImageView imgReservable = ViewBindings.findChildViewById(rootView, id);
      if (imgReservable == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      return new RowReservationCalenderBinding((LinearLayout) rootView, imgReservable, txtDate);
    }
    // The numeric ID becomes a resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
