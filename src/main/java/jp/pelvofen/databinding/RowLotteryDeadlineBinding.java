/*
 * Binds the row_lottery_deadline layout, a LinearLayout root with an exit button and an error text
 * view. The inflate overloads create the root and pass it to bind. bind looks up button_exit and
 * then text_error and throws with the first absent id. Both references are final and fixed at
 * construction.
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

public final class RowLotteryDeadlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton buttonExit;

  @NonNull
  public final TextView textError;

  private RowLotteryDeadlineBinding(@NonNull LinearLayout rootView, @NonNull NbButton buttonExit,
      @NonNull TextView textError) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.textError = textError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLotteryDeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLotteryDeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. With attachToParent true,
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.row_lottery_deadline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLotteryDeadlineBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // Lookups run in order. With button_exit missing, id still holds R.id.button_exit when the
    // block is left, and text_error is not searched.
    missingId: {
      id = R.id.button_exit;
      // The result is cast to NbButton at this assignment. A view of another class under
      // button_exit throws ClassCastException instead of reaching the break.
      NbButton buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new RowLotteryDeadlineBinding((LinearLayout) rootView, buttonExit, textError);
    }
    // The message carries the resource name, of the form package:id/text_error, of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
