/*
 * Binds the footer_salon_reservation_payment_method layout, a RelativeLayout root holding one next
 * NbButton. Both inflate overloads end in bind, which resolves the button and constructs the
 * binding.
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

public final class FooterSalonReservationPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnNext;

  private FooterSalonReservationPaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnNext) {
    this.rootView = rootView;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterSalonReservationPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent to supply layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSalonReservationPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned View is the layout root because the inflater never attaches. addView then
    // attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.footer_salon_reservation_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterSalonReservationPaymentMethodBinding bind(@NonNull View rootView) {
    // With a single required view, no labelled block is needed. The failure is thrown in place,
    // naming btn_next in package:id/name form.
    int id = R.id.btn_next;
    NbButton btnNext = ViewBindings.findChildViewById(rootView, id);
    if (btnNext == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FooterSalonReservationPaymentMethodBinding((RelativeLayout) rootView, btnNext);
  }
}
