/*
 * Binds the dialog_cancel_reservation_request layout to typed fields. The layout is a
 * RelativeLayout holding cancel and keep buttons, an inner layout_cancel container, title and
 * message texts, three policy text views, a RequiredLabelView, a FrameLayout input area and a
 * ProgressBar. inflate builds the tree and bind resolves all twelve children by id in a fixed
 * order. bind throws a NullPointerException naming the first id it cannot find, so a partly built
 * binding is never returned.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;
import jp.pelvofen.app.view.common.RequiredLabelView;

public final class DialogCancelReservationRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnCancel;

  @NonNull
  public final NbButton btnNotCancel;

  /**
   * An inner RelativeLayout found by id, separate from the private root.
   */
  @NonNull
  public final RelativeLayout layoutCancel;

  @NonNull
  public final AppCompatTextView txtCancelTitle;

  @NonNull
  public final AppCompatTextView txtMessage;

  /**
   * The three policy texts are plain TextViews, while the title and message fields use
   * AppCompatTextView; each field's type matches the cast made by the lookup in bind.
   */
  @NonNull
  public final TextView txtPolicyMessage1;

  @NonNull
  public final TextView txtPolicyMessage2;

  @NonNull
  public final TextView txtPolicyMessage3;

  @NonNull
  public final RequiredLabelView txtRequired;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final FrameLayout viewInput;

  @NonNull
  public final ProgressBar viewProgress;

  private DialogCancelReservationRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnCancel, @NonNull NbButton btnNotCancel,
      @NonNull RelativeLayout layoutCancel, @NonNull AppCompatTextView txtCancelTitle,
      @NonNull AppCompatTextView txtMessage, @NonNull TextView txtPolicyMessage1,
      @NonNull TextView txtPolicyMessage2, @NonNull TextView txtPolicyMessage3,
      @NonNull RequiredLabelView txtRequired, @NonNull AppCompatTextView txtTitle,
      @NonNull FrameLayout viewInput, @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNotCancel = btnNotCancel;
    this.layoutCancel = layoutCancel;
    this.txtCancelTitle = txtCancelTitle;
    this.txtMessage = txtMessage;
    this.txtPolicyMessage1 = txtPolicyMessage1;
    this.txtPolicyMessage2 = txtPolicyMessage2;
    this.txtPolicyMessage3 = txtPolicyMessage3;
    this.txtRequired = txtRequired;
    this.txtTitle = txtTitle;
    this.viewInput = viewInput;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelReservationRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is detached and its layout params are not generated
    // for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelReservationRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment never happens inside inflate here; when attachToParent is true the root is
    // appended by addView, so parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_cancel_reservation_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelReservationRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order from btn_cancel to view_progress. The id is set before each
    // search so the error path can report the one that came back null.
    missingId: {
      id = R.id.btn_cancel;
      NbButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_not_cancel;
      NbButton btnNotCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnNotCancel == null) {
        break missingId;
      }

      id = R.id.layout_cancel;
      RelativeLayout layoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.txt_cancel_title;
      AppCompatTextView txtCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelTitle == null) {
        break missingId;
      }

      id = R.id.txt_message;
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The three policy views are checked separately, so each of the three ids must be present in
      // the layout.
      id = R.id.txt_policy_message1;
      TextView txtPolicyMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicyMessage1 == null) {
        break missingId;
      }

      id = R.id.txt_policy_message2;
      TextView txtPolicyMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicyMessage2 == null) {
        break missingId;
      }

      id = R.id.txt_policy_message3;
      TextView txtPolicyMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicyMessage3 == null) {
        break missingId;
      }

      id = R.id.txt_required;
      // The found view is assigned to RequiredLabelView without a check, so a view of another type
      // under this id fails with ClassCastException.
      RequiredLabelView txtRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtRequired == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_input;
      FrameLayout viewInput = ViewBindings.findChildViewById(rootView, id);
      if (viewInput == null) {
        break missingId;
      }

      id = R.id.view_progress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Only reached after all twelve lookups succeed; casting the root fails with
      // ClassCastException if it is not a RelativeLayout.
      return new DialogCancelReservationRequestBinding((RelativeLayout) rootView, btnCancel,
          btnNotCancel, layoutCancel, txtCancelTitle, txtMessage, txtPolicyMessage1,
          txtPolicyMessage2, txtPolicyMessage3, txtRequired, txtTitle, viewInput, viewProgress);
    }
    // For example, if only view_progress is missing, every earlier lookup passes and the message
    // ends in package:id/view_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
