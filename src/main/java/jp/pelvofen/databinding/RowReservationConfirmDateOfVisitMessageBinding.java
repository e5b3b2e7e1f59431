/*
 * Binds a row whose whole layout is one TextView, so the binding holds only that root and exposes
 * it through getRoot.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowReservationConfirmDateOfVisitMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RowReservationConfirmDateOfVisitMessageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationConfirmDateOfVisitMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationConfirmDateOfVisitMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so on request, which requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_reservation_confirm_date_of_visit_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationConfirmDateOfVisitMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; after the null check the cast throws ClassCastException if the
    // supplied view is not a TextView.
    return new RowReservationConfirmDateOfVisitMessageBinding((TextView) rootView);
  }
}
