/*
 * Binds a layout whose root is itself a TextView, with no child views to look up. bind checks the
 * root for null and casts it, so txtMessage and getRoot both return the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class ValidationErrorMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtMessage;

  private ValidationErrorMessageBinding(@NonNull TextView rootView, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated TextView itself; a non-null parent lends layout params only.
    View root = inflater.inflate(R.layout.validation_error_message, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationErrorMessageBinding bind(@NonNull View rootView) {
    // There is no child lookup here to reject a null root, so it is checked explicitly. The
    // message carries only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the message view itself, so a root of any other class throws ClassCastException
    // here.
    TextView txtMessage = (TextView) rootView;

    return new ValidationErrorMessageBinding((TextView) rootView, txtMessage);
  }
}
