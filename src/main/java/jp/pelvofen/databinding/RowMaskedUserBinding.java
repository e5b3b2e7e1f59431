/*
 * Wraps the row_masked_user layout, whose root is itself a TextView, in a typed binding. inflate
 * builds the view tree and passes its root to bind, which only casts it because there are no child
 * views to look up.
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

public final class RowMaskedUserBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RowMaskedUserBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMaskedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMaskedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; parent, when given, only supplies
    // layout params. When attachToParent is true the next line adds the view, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.row_masked_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMaskedUserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    return new RowMaskedUserBinding((TextView) rootView);
  }
}
