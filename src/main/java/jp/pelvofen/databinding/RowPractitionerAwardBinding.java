/*
 * Wraps the row_practitioner_award layout, whose root is a single AppCompatTextView, so that one
 * view is exposed both through getRoot and as txtName. inflate creates the view, and bind only
 * checks it and casts it.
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

public final class RowPractitionerAwardBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtName;

  private RowPractitionerAwardBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtName) {
    this.rootView = rootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false applies the parent's layout params. addView then
    // attaches only when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_practitioner_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerAwardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the text view, so txtName and rootView end up
    // as the same object. A root of another type throws ClassCastException.
    AppCompatTextView txtName = (AppCompatTextView) rootView;

    return new RowPractitionerAwardBinding((AppCompatTextView) rootView, txtName);
  }
}
