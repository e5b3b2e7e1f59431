/*
 * Binds the row_profile_detail_name_reservation layout, whose RelativeLayout root holds a single
 * NbButton exposed as btnReservation. Both inflate methods end in bind, which throws if that
 * button is absent.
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

public final class RowProfileDetailNameReservationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnReservation;

  private RowProfileDetailNameReservationBinding(@NonNull RelativeLayout rootView,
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
  public static RowProfileDetailNameReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileDetailNameReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's layout params, and attaching is done separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_profile_detail_name_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileDetailNameReservationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds one lookup; a missing btn_reservation jumps straight to the
    // exception after the block.
    missingId: {
      id = R.id.btn_reservation;
      NbButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new RowProfileDetailNameReservationBinding((RelativeLayout) rootView, btnReservation);
    }
    // The message carries the full resource name of btn_reservation rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
