/*
 * Binds the row_lottery_not_logged_in layout, a LinearLayout root holding an exit button and a
 * login button. The inflate overloads create the root and pass it to bind. bind looks up
 * button_exit and then button_login and throws on the first absent id. Both buttons are final
 * fields set once in the private constructor.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowLotteryNotLoggedInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton buttonExit;

  @NonNull
  public final NbButton buttonLogin;

  private RowLotteryNotLoggedInBinding(@NonNull LinearLayout rootView, @NonNull NbButton buttonExit,
      @NonNull NbButton buttonLogin) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonLogin = buttonLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLotteryNotLoggedInBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLotteryNotLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false. attachToParent true
    // with a null parent throws a NullPointerException in addView.
    View root = inflater.inflate(R.layout.row_lottery_not_logged_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLotteryNotLoggedInBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // button_exit is searched first. With both buttons missing, the message names only
    // button_exit, since the break comes before button_login is searched.
    missingId: {
      id = R.id.button_exit;
      NbButton buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_login;
      NbButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new RowLotteryNotLoggedInBinding((LinearLayout) rootView, buttonExit, buttonLogin);
    }
    // The thrown message uses the resource name, of the form package:id/button_login, of the id
    // held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
