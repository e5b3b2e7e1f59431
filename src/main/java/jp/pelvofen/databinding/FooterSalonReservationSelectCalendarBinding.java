/*
 * Binds the footer_salon_reservation_select_calendar layout to typed fields: a LinearLayout root
 * with a next NbButton and a total-duration TextView. inflate hands its freshly inflated root to
 * bind. bind finds both children first and constructs only when both exist, so the public fields
 * are non-null.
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
import jp.pelvofen.app.view.common.NbButton;

public final class FooterSalonReservationSelectCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnNext;

  @NonNull
  public final TextView txtTotalDuration;

  private FooterSalonReservationSelectCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull NbButton btnNext, @NonNull TextView txtTotalDuration) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.txtTotalDuration = txtTotalDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterSalonReservationSelectCalendarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSalonReservationSelectCalendarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The optional addView then attaches it, and calling with attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.footer_salon_reservation_select_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterSalonReservationSelectCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is btn_next, then txt_total_duration. A missing button breaks out before the
    // duration text is searched, so only the first gap is reported.
    missingId: {
      id = R.id.btn_next;
      NbButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.txt_total_duration;
      TextView txtTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalDuration == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout, the type getRoot returns.
      return new FooterSalonReservationSelectCalendarBinding((LinearLayout) rootView, btnNext,
          txtTotalDuration);
    }
    // Builds the message from the full resource name, in package:id/name form, of the id held at
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
