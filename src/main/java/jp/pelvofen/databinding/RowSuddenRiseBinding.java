/*
 * Binds a layout whose root is a single TextView, exposed both as the root and as txtWord. Each
 * inflate path ends in bind.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

/**
 * A view binding class for the row_sudden_rise.xml layout file.
 */
public final class RowSuddenRiseBinding implements ViewBinding {
  private final TextView rootView;

  /** The text view. Refer to the row_sudden_rise.xml layout file for its parent view. */
  public final TextView txtWord;

  private RowSuddenRiseBinding(TextView rootView, TextView txtWord) {
    this.rootView = rootView;
    this.txtWord = txtWord;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static RowSuddenRiseBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static RowSuddenRiseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.row_sudden_rise, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowSuddenRiseBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done here: the root itself is cast for both fields, so a root that is not
    // a TextView throws ClassCastException.
    return new RowSuddenRiseBinding((TextView) rootView, (TextView) rootView);
  }
}
