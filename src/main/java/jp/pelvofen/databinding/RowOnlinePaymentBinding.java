/*
 * Binds the online-payment row, a RelativeLayout with a delete text view, a radio button, an error
 * text and an expiration-date text, into one object. inflate loads row_online_payment and always
 * passes the result through bind, and bind can also be given a root inflated elsewhere. Lookups
 * run in the order btn_delete, btn_radio, txt_error, txt_expiration_date. The first absent view
 * aborts the bind with its resource name in the exception message.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowOnlinePaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final RadioButton btnRadio;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtExpirationDate;

  private RowOnlinePaymentBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDelete,
      @NonNull RadioButton btnRadio, @NonNull TextView txtError,
      @NonNull TextView txtExpirationDate) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnRadio = btnRadio;
    this.txtError = txtError;
    this.txtExpirationDate = txtExpirationDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOnlinePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form equals inflate(inflater, null, false): no parent lends layout
    // parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOnlinePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false here so that the parent only shapes layout parameters, and the
    // optional attach happens through addView below.
    View root = inflater.inflate(R.layout.row_online_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOnlinePaymentBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup; id then names the missing view.
    int id;
    missingId: {
      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_radio;
      RadioButton btnRadio = ViewBindings.findChildViewById(rootView, id);
      if (btnRadio == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_expiration_date;
      TextView txtExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (txtExpirationDate == null) {
        break missingId;
      }

      // The cast to RelativeLayout matches the type getRoot returns. A root of another class
      // throws ClassCastException after all four lookups succeed.
      return new RowOnlinePaymentBinding((RelativeLayout) rootView, btnDelete, btnRadio, txtError,
          txtExpirationDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout with every view except txt_expiration_date passes three lookups, breaks on
    // the fourth and reports txt_expiration_date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
