/*
 * Binds the row_upload_header layout, a FrameLayout root, to an object holding its single
 * WrapContentDraweeView. Both inflate overloads inflate the layout and pass its root to bind,
 * which finds that child by ID and builds the object, or throws a NullPointerException naming the
 * ID when it is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.WrapContentDraweeView;

public final class RowUploadHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WrapContentDraweeView imgGuide;

  private RowUploadHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull WrapContentDraweeView imgGuide) {
    this.rootView = rootView;
    this.imgGuide = imgGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUploadHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unapplied and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUploadHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the row root because attachToRoot is false; parent, when given, still
    // supplies layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.row_upload_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUploadHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one ID is checked, so a break always leaves id equal to R.id.img_guide.
      id = R.id.img_guide;
      WrapContentDraweeView imgGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuide == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root, matching the type getRoot returns.
      return new RowUploadHeaderBinding((FrameLayout) rootView, imgGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of img_guide, in the form id/img_guide.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
