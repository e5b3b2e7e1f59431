/*
 * Wraps the reservation button row, a RelativeLayout root holding one NbButton that bind finds by
 * ID before building the binding.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowReservationButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnReservation;

  private RowReservationButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnReservation) {
    this.rootView = rootView;
    this.btnReservation = btnReservation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row, with no parent and no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand rather than by the inflater, so the row gets parent's
    // layout parameters either way; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.row_reservation_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationButtonBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    // With a single lookup the labeled block still sets id first, so a missing btn_reservation
    // yields an exception naming that resource.
    missingId: {
      id = R.id.btn_reservation;
      NbButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a RelativeLayout.
      return new RowReservationButtonBinding((RelativeLayout) rootView, btnReservation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
