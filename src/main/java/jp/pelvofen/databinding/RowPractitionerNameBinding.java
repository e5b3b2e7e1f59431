/*
 * Wraps the row_practitioner_name layout, a lone AppCompatTextView serving as both root and
 * txtName. inflate builds it, and bind only checks for null and casts.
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

public final class RowPractitionerNameBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtName;

  private RowPractitionerNameBinding(@NonNull AppCompatTextView rootView,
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
  public static RowPractitionerNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The addView branch requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.row_practitioner_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerNameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null cast would pass silently and leave both fields null, so this check fails early with
      // the parameter name instead.
      throw new NullPointerException("rootView");
    }

    AppCompatTextView txtName = (AppCompatTextView) rootView;

    return new RowPractitionerNameBinding((AppCompatTextView) rootView, txtName);
  }
}
