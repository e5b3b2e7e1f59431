/*
 * Wraps the row_simple_text layout, whose root is a single TextView exposed both as getRoot() and
 * as txtTitle. The inflate overloads create the row and pass it to bind. bind only checks for null
 * and casts, so there are no child IDs to look up.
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

public final class RowSimpleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtTitle;

  private RowSimpleTextBinding(@NonNull TextView rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so the TextView itself is returned. It is attached below only
    // on request.
    View root = inflater.inflate(R.layout.row_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSimpleTextBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException naming the argument, before any cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must itself be a TextView; any other type makes this cast throw a
    // ClassCastException.
    TextView txtTitle = (TextView) rootView;

    return new RowSimpleTextBinding((TextView) rootView, txtTitle);
  }
}
