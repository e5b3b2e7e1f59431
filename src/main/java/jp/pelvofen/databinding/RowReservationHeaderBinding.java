/*
 * Binds the row_reservation_header layout, whose only view is an ImageView root, so imgHeader and
 * getRoot() refer to that same object. inflate produces the view and bind wraps it.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowReservationHeaderBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imgHeader;

  private RowReservationHeaderBinding(@NonNull ImageView rootView, @NonNull ImageView imgHeader) {
    this.rootView = rootView;
    this.imgHeader = imgHeader;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_reservation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationHeaderBinding bind(@NonNull View rootView) {
    // Checked up front because the casts below would let a null root through without error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: the header image is the root itself, and a root of any other type fails
    // here with ClassCastException.
    ImageView imgHeader = (ImageView) rootView;

    return new RowReservationHeaderBinding((ImageView) rootView, imgHeader);
  }
}
