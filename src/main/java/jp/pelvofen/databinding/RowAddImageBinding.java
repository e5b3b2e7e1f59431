/*
 * Wraps the row_add_image layout, whose root view is itself the image. Both fields therefore refer
 * to one ImageView, and bind performs no child lookups.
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

public final class RowAddImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imgImage;

  private RowAddImageBinding(@NonNull ImageView rootView, @NonNull ImageView imgImage) {
    this.rootView = rootView;
    this.imgImage = imgImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and the view is attached manually afterwards,
    // so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id search is needed because the root is the image. A root that is not an ImageView throws
    // ClassCastException here.
    ImageView imgImage = (ImageView) rootView;

    return new RowAddImageBinding((ImageView) rootView, imgImage);
  }
}
