/*
 * Binds the row_login layout, whose root is a CardView, to a login button and a message text view.
 * The inflate overloads build the root and hand it to bind. bind finds btn_login and then
 * txt_message and throws on the first one absent. The private constructor stores the root and both
 * children once.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowLoginBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NbButton btnLogin;

  @NonNull
  public final TextView txtMessage;

  private RowLoginBinding(@NonNull CardView rootView, @NonNull NbButton btnLogin,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root joins parent only through the addView below. That call
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.row_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLoginBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // btn_login is checked first. If both children are missing, only btn_login is named, because
    // the break happens before txt_message is searched.
    missingId: {
      id = R.id.btn_login;
      NbButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a CardView.
      return new RowLoginBinding((CardView) rootView, btnLogin, txtMessage);
    }
    // Builds the message from the resource name, of the form package:id/txt_message, of the id
    // held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
