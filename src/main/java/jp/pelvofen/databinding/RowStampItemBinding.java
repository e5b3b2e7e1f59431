/*
 * Binds a layout whose root is a single NBImageDraweeView. Both inflate overloads end in bind,
 * which casts that root once for rootView and once for imgStamp, so both fields hold the same
 * object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

/**
 * A view binding class for the row_stamp_item.xml layout file.
 */
public final class RowStampItemBinding implements ViewBinding {
  private final NBImageDraweeView rootView;

  /** Refer to the row_stamp_item.xml layout file for its parent view. */
  public final NBImageDraweeView imgStamp;

  private RowStampItemBinding(NBImageDraweeView rootView, NBImageDraweeView imgStamp) {
    this.rootView = rootView;
    this.imgStamp = imgStamp;
  }

  @Override
  public NBImageDraweeView getRoot() {
    return rootView;
  }

  public static RowStampItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowStampItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false still lets parent supply layout params; the view is added
    // by hand afterwards, so parent must be non-null whenever attachToParent is true.
    View view = inflater.inflate(R.layout.row_stamp_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowStampItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowStampItemBinding((NBImageDraweeView) rootView, (NBImageDraweeView) rootView);
  }
}
