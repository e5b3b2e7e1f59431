/*
 * Binds the dialog_input_email_confirmation_code layout, whose root is a RelativeLayout, to eleven
 * typed fields. These are two NbButtons, four MyEditTextView fields, an included loading layout
 * wrapped in LayoutLoadingBinding, a LinearLayout and three TextViews. The inflate overloads
 * produce the view tree and pass it to bind. bind checks each id in declaration order, stops at
 * the first absent one and throws a NullPointerException that names it. Only a full set of views
 * yields a binding, so every public field is non-null once construction returns.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogInputEmailConfirmationCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnExit;

  @NonNull
  public final NbButton btnSend;

  /**
   * edit1 to edit4 are four separate views with ids edit_1 to edit_4, and bind checks them in that
   * numeric order.
   */
  @NonNull
  public final MyEditTextView edit1;

  @NonNull
  public final MyEditTextView edit2;

  @NonNull
  public final MyEditTextView edit3;

  @NonNull
  public final MyEditTextView edit4;

  /**
   * Holds a nested binding, not a View; its root is the view found under include_layout_loading.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Arguments arrive already checked by bind, so no null test is repeated here.
   */
  private DialogInputEmailConfirmationCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnExit, @NonNull NbButton btnSend, @NonNull MyEditTextView edit1,
      @NonNull MyEditTextView edit2, @NonNull MyEditTextView edit3, @NonNull MyEditTextView edit4,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull LinearLayout layoutInput,
      @NonNull TextView txtError, @NonNull TextView txtMessage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnSend = btnSend;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.edit3 = edit3;
    this.edit4 = edit4;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutInput = layoutInput;
    this.txtError = txtError;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputEmailConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no container layout params; the caller adds getRoot() wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputEmailConfirmationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params here, because attaching is decided by the
    // flag below.
    View root = inflater.inflate(R.layout.dialog_input_email_confirmation_code, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputEmailConfirmationCodeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in this order, so with both btn_exit and edit_3 absent only btn_exit is
      // reported.
      id = R.id.btn_exit;
      NbButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_send;
      NbButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // Each edit lookup sets id first, so a missing edit_2 is reported as edit_2 rather than
      // edit_1.
      id = R.id.edit_1;
      MyEditTextView edit1 = ViewBindings.findChildViewById(rootView, id);
      if (edit1 == null) {
        break missingId;
      }

      id = R.id.edit_2;
      MyEditTextView edit2 = ViewBindings.findChildViewById(rootView, id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.edit_3;
      MyEditTextView edit3 = ViewBindings.findChildViewById(rootView, id);
      if (edit3 == null) {
        break missingId;
      }

      id = R.id.edit_4;
      MyEditTextView edit4 = ViewBindings.findChildViewById(rootView, id);
      if (edit4 == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // The nested binding is created before layout_input and the text views are checked, so an
      // exception from it surfaces first.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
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

      // Cast only after all eleven lookups succeed; a root of another class throws
      // ClassCastException.
      return new DialogInputEmailConfirmationCodeBinding((RelativeLayout) rootView, btnExit, btnSend,
          edit1, edit2, edit3, edit4, binding_includeLayoutLoading, layoutInput, txtError,
          txtMessage, txtTitle);
    }
    // The message ends with the id's package:type/entry name; for example, a missing txt_error
    // yields a name ending in id/txt_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
