/*
 * Binds the footer_salon layout to typed fields: a RelativeLayout root with a contact NbButton, a
 * reservation NbButton and a shadow view. inflate inflates the layout and delegates to bind. bind
 * verifies each looked-up child before building, and exposes the root twice, through getRoot and
 * as layoutFooter.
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

public final class FooterSalonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnContactForFooter;

  @NonNull
  public final NbButton btnReservation;

  /**
   * The same object as the root, since bind takes it from rootView directly.
   */
  @NonNull
  public final RelativeLayout layoutFooter;

  /**
   * Typed as plain View, so any view with layout_shadow's id passes the lookup.
   */
  @NonNull
  public final View layoutShadow;

  private FooterSalonBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnContactForFooter, @NonNull NbButton btnReservation,
      @NonNull RelativeLayout layoutFooter, @NonNull View layoutShadow) {
    this.rootView = rootView;
    this.btnContactForFooter = btnContactForFooter;
    this.btnReservation = btnReservation;
    this.layoutFooter = layoutFooter;
    this.layoutShadow = layoutShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterSalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. The addView below attaches on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.footer_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterSalonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btn_contact_for_footer and btn_reservation are found but layout_shadow is not, id is
    // R.id.layout_shadow at the break, so that is the id reported.
    missingId: {
      id = R.id.btn_contact_for_footer;
      NbButton btnContactForFooter = ViewBindings.findChildViewById(rootView, id);
      if (btnContactForFooter == null) {
        break missingId;
      }

      id = R.id.btn_reservation;
      NbButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      // Taken from the root without a search, so no id is set and no break can happen here.
      RelativeLayout layoutFooter = (RelativeLayout) rootView;

      id = R.id.layout_shadow;
      View layoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadow == null) {
        break missingId;
      }

      return new FooterSalonBinding((RelativeLayout) rootView, btnContactForFooter, btnReservation,
          layoutFooter, layoutShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
