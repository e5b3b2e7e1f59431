/*
 * Wraps the row_spinner layout, whose root is a single TextView exposed both as getRoot() and as
 * txtSection. The inflate overloads inflate the row and pass it to bind. bind rejects a null root,
 * then casts it, with no child lookups.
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

public final class RowSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtSection;

  private RowSpinnerBinding(@NonNull TextView rootView, @NonNull TextView txtSection) {
    this.rootView = rootView;
    this.txtSection = txtSection;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the TextView itself comes back. It is added to parent
    // below only when requested.
    View root = inflater.inflate(R.layout.row_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpinnerBinding bind(@NonNull View rootView) {
    // A null root stops here with a NullPointerException naming the argument, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the section text are the same view. A root of any other type throws a
    // ClassCastException here.
    TextView txtSection = (TextView) rootView;

    return new RowSpinnerBinding((TextView) rootView, txtSection);
  }
}
