/*
 * Wraps the inflated dialog_reservation_complete layout in an object with typed references to two
 * buttons, four text views and an included notification-approve section. Callers either call
 * inflate, which always ends by calling bind, or pass an existing view tree straight to bind. bind
 * looks up every required child in a fixed order and builds the object only once all of them are
 * found, so every public field is non-null once an instance exists.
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

public final class DialogReservationCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnApprove;

  @NonNull
  public final NbButton btnExit;

  /**
   * Holds the nested binding for the included layout rather than its root view, so the included
   * children are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutNotificationApproveBinding includeLayoutNotificationApprove;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtNotes;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVisitedDate;

  private DialogReservationCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull NbButton btnApprove, @NonNull NbButton btnExit,
      @NonNull LayoutNotificationApproveBinding includeLayoutNotificationApprove,
      @NonNull TextView txtMessage, @NonNull TextView txtNotes, @NonNull TextView txtTitle,
      @NonNull TextView txtVisitedDate) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnExit = btnExit;
    this.includeLayoutNotificationApprove = includeLayoutNotificationApprove;
    this.txtMessage = txtMessage;
    this.txtNotes = txtNotes;
    this.txtTitle = txtTitle;
    this.txtVisitedDate = txtVisitedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReservationCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReservationCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent while leaving the attaching to the next step. A caller passing true must also pass a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_reservation_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReservationCompleteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_approve;
      NbButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      NbButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.include_layout_notification_approve;
      View includeLayoutNotificationApprove = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutNotificationApprove == null) {
        break missingId;
      }
      // The include is found as a plain View and then handed to the included layout's own bind;
      // anything that call throws is not caught here.
      LayoutNotificationApproveBinding binding_includeLayoutNotificationApprove = LayoutNotificationApproveBinding.bind(includeLayoutNotificationApprove);

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_notes;
      TextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_visited_date;
      TextView txtVisitedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtVisitedDate == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all seven lookups succeed, so a missing child is
      // always reported before a wrong root type would be.
      return new DialogReservationCompleteBinding((LinearLayout) rootView, btnApprove, btnExit,
          binding_includeLayoutNotificationApprove, txtMessage, txtNotes, txtTitle, txtVisitedDate);
    }
    // id still holds the lookup that failed. For example, if btn_approve is found but btn_exit is
    // not, the message ends with a resource name of the form package:id/btn_exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
