/*
 * Binds the related keyword row, whose layout is a single AppCompatTextView, so rootView and
 * txtTitle end up as the same view object.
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

public final class RowRelatedKeywordBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same reference as rootView; setting its text changes the row's only view.
   */
  @NonNull
  public final AppCompatTextView txtTitle;

  private RowRelatedKeywordBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRelatedKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRelatedKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.row_related_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRelatedKeywordBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root itself, found without any child lookup; a root of another type fails
    // this cast with ClassCastException.
    AppCompatTextView txtTitle = (AppCompatTextView) rootView;

    return new RowRelatedKeywordBinding((AppCompatTextView) rootView, txtTitle);
  }
}
