/*
 * Wraps the row_salon_contact_send_ui layout, a RelativeLayout root with an NbButton and a message
 * TextView. bind finds btn_send first and then txt_message, and it throws at the first one
 * missing. The binding keeps both views and the root.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowSalonContactSendUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnSend;

  @NonNull
  public final TextView txtMessage;

  private RowSalonContactSendUiBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnSend,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonContactSendUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonContactSendUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the addView call below. This keeps the returned root as
    // the row even when a parent is given for layout params.
    View root = inflater.inflate(R.layout.row_salon_contact_send_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonContactSendUiBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_send;
      // If a view with id btn_send exists but is not an NbButton, this line throws a
      // ClassCastException rather than reaching the missing-view branch.
      NbButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // Once both lookups succeed, the root is cast to RelativeLayout. A root of another type
      // fails only at this point.
      return new RowSalonContactSendUiBinding((RelativeLayout) rootView, btnSend, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported. A layout lacking both views names btn_send.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
