/*
 * Wraps the photo dialog layout and exposes its single zoomable photo view. inflate creates the
 * layout, optionally adds it to a parent and passes the root to bind. bind requires the pv_photo
 * child and otherwise throws, naming that ID.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.zoom.ZoomableDraweeView;

public final class DialogPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZoomableDraweeView pvPhoto;

  private DialogPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ZoomableDraweeView pvPhoto) {
    this.rootView = rootView;
    this.pvPhoto = pvPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.dialog_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, the error below can only name pv_photo. The cast of the root
      // to RelativeLayout is not checked here, so another root type throws ClassCastException.
      id = R.id.pv_photo;
      ZoomableDraweeView pvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (pvPhoto == null) {
        break missingId;
      }

      return new DialogPhotoBinding((RelativeLayout) rootView, pvPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
