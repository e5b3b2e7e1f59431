/*
 * Binds a layout whose root is a single AppCompatTextView, returned by getRoot and also exposed as
 * txtTitle. Inflation is a two-step path: the view is inflated unattached, added to parent only on
 * request, and then passed to bind.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

/**
 * A view binding class for the row_toolbar_spinner_title.xml layout file.
 */
public final class RowToolbarSpinnerTitleBinding implements ViewBinding {
  /**
   * Same reference as txtTitle; bind assigns one view to both fields.
   */
  private final AppCompatTextView rootView;

  /**
   * The text view.
   *
   * Refer to the row_toolbar_spinner_title.xml layout file for its parent view.
   */
  public final AppCompatTextView txtTitle;

  private RowToolbarSpinnerTitleBinding(AppCompatTextView rootView, AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  public static RowToolbarSpinnerTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowToolbarSpinnerTitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is deliberately not forwarded, so the inflater returns the new view itself,
    // not parent.
    View view = inflater.inflate(R.layout.row_toolbar_spinner_title, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowToolbarSpinnerTitleBinding bind(View rootView) {
    // The null check comes before the cast so a null root fails with a message naming rootView,
    // not with an unnamed NullPointerException later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowToolbarSpinnerTitleBinding((AppCompatTextView) rootView,
        (AppCompatTextView) rootView);
  }
}
