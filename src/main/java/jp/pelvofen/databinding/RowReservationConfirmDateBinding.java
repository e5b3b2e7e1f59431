/*
 * Wraps the reservation confirmation date row, a RelativeLayout root with two TextViews for date
 * and time. Both inflate overloads end in bind, which finds txt_date and then txt_time and throws
 * a NullPointerException naming the first ID it cannot resolve.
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

public final class RowReservationConfirmDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTime;

  private RowReservationConfirmDateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtDate, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.txtDate = txtDate;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationConfirmDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row inflated without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationConfirmDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the inflater call stays the same either way; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.row_reservation_confirm_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationConfirmDateBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    // Lookups run in order, so with txt_date present and txt_time missing, id holds R.id.txt_time
    // when the block breaks and the message names that view.
    missingId: {
      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      return new RowReservationConfirmDateBinding((RelativeLayout) rootView, txtDate, txtTime);
    }
    // The resource name, not the raw integer, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
