/*
 * Wraps row_divider, whose root view is itself the divider, so bind does no child lookup and only
 * needs a non-null root.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private RowDividerBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDividerBinding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException naming rootView. With no id lookup in this
    // class, the missing-view message used by the other rows never applies.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // divider and getRoot return the same object.
    View divider = rootView;

    return new RowDividerBinding(rootView, divider);
  }
}
