/*
 * Wraps the row_simple_choices_item layout, whose root is itself a TextView, so getRoot() and
 * txtTitle are the same view. Both inflate overloads end in bind, which casts the root instead of
 * searching for children. No missing-ID check is needed.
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

public final class RowSimpleChoicesItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtTitle;

  private RowSimpleChoicesItemBinding(@NonNull TextView rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSimpleChoicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSimpleChoicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the row is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_simple_choices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSimpleChoicesItemBinding bind(@NonNull View rootView) {
    // This check fails early with a NullPointerException naming the argument, before the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout is this single TextView. A root of any other type fails here with a
    // ClassCastException.
    TextView txtTitle = (TextView) rootView;

    return new RowSimpleChoicesItemBinding((TextView) rootView, txtTitle);
  }
}
