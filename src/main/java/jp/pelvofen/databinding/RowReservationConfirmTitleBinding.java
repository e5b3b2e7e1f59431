/*
 * Wraps the row_reservation_confirm_title layout. Its root is itself a TextView, so the binding
 * holds no child fields: inflate builds the view and hands it to bind, which only wraps it.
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

public final class RowReservationConfirmTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RowReservationConfirmTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationConfirmTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationConfirmTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater size the root with the
    // parent's layout params, and attaching happens separately below. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.row_reservation_confirm_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationConfirmTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root given is not a TextView.
    return new RowReservationConfirmTitleBinding((TextView) rootView);
  }
}
