/*
 * Wraps row_message, whose root is an AppCompatTextView that is also exposed as txtMessage. Both
 * fields refer to the same view, so bind does no child lookup.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowMessageBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtMessage;

  private RowMessageBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtMessage) {
    this.rootView = rootView;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below attaches the view when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageBinding bind(@NonNull View rootView) {
    // No lookup runs here that would fail first on a null view, so null is checked explicitly; the
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The row's single text view is the root itself, so the same cast object fills both
    // constructor arguments.
    AppCompatTextView txtMessage = (AppCompatTextView) rootView;

    return new RowMessageBinding((AppCompatTextView) rootView, txtMessage);
  }
}
