/*
 * Binds the fragment_salon_reservation_error_instant_booking layout, with a title, a message, an
 * attention image and two buttons, to typed fields. The inflate overloads produce the view tree
 * and bind resolves each of the five children by id, in declaration order, before building the
 * immutable binding. If any child is absent the binding is never created; a NullPointerException
 * reports the missing resource name instead.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

/**
 * All view references are public final fields set once by the private constructor, so callers read
 * them directly.
 */
public final class FragmentSalonReservationErrorInstantBookingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnBreak;

  @NonNull
  public final NbButton btnContinue;

  @NonNull
  public final ImageView imgAttention;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  private FragmentSalonReservationErrorInstantBookingBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnBreak, @NonNull NbButton btnContinue, @NonNull ImageView imgAttention,
      @NonNull TextView txtMessage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnBreak = btnBreak;
    this.btnContinue = btnContinue;
    this.imgAttention = imgAttention;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonReservationErrorInstantBookingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root carries no container-specific layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonReservationErrorInstantBookingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attachment is then done explicitly so bind
    // still receives the layout root.
    View root = inflater.inflate(R.layout.fragment_salon_reservation_error_instant_booking, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonReservationErrorInstantBookingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Children are checked in a fixed order: btn_break, btn_continue, img_attention, txt_message,
    // txt_title; if btn_continue and txt_title are both missing, btn_continue is the one named.
    missingId: {
      id = R.id.btn_break;
      NbButton btnBreak = ViewBindings.findChildViewById(rootView, id);
      if (btnBreak == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      NbButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.img_attention;
      ImageView imgAttention = ViewBindings.findChildViewById(rootView, id);
      if (imgAttention == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Succeeds only if the root element is a RelativeLayout; otherwise the cast throws a
      // ClassCastException.
      return new FragmentSalonReservationErrorInstantBookingBinding((RelativeLayout) rootView,
          btnBreak, btnContinue, imgAttention, txtMessage, txtTitle);
    }
    // Converts the failing id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
