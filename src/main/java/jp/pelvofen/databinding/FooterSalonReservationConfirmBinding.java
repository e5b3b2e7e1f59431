/*
 * Binds the footer_salon_reservation_confirm layout to typed fields: a LinearLayout root with a
 * next NbButton and a message TextView. The inflate overloads build the view tree and pass it to
 * bind, which finds both children before constructing the binding, so neither field is ever null.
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

public final class FooterSalonReservationConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnNext;

  @NonNull
  public final TextView txtMessage;

  private FooterSalonReservationConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull NbButton btnNext, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterSalonReservationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSalonReservationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to the inflater as false. Attaching happens through addView only when
    // asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.footer_salon_reservation_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterSalonReservationConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // btn_next is checked before txt_message. If both are absent, the message names btn_next,
    // because the first null breaks out with id still set to it.
    missingId: {
      id = R.id.btn_next;
      NbButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // A ClassCastException follows if the root is not a LinearLayout.
      return new FooterSalonReservationConfirmBinding((LinearLayout) rootView, btnNext, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
