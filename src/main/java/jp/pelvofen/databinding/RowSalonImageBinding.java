/*
 * Binds a row made of an included sub-layout and a caption TextView under a RelativeLayout root.
 * An inflate overload builds the tree from R.layout.row_salon_image and calls bind. bind finds the
 * include's root by id and binds it with RowSwipingImageBinding.bind, then finds the caption. It
 * builds the object only when both are present.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding object, not a view. It is built by RowSwipingImageBinding.bind over the
   * view found under include_swiping_image.
   */
  @NonNull
  public final RowSwipingImageBinding includeSwipingImage;

  @NonNull
  public final TextView txtCaption;

  private RowSalonImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RowSwipingImageBinding includeSwipingImage, @NonNull TextView txtCaption) {
    this.rootView = rootView;
    this.includeSwipingImage = includeSwipingImage;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_salon_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_swiping_image;
      View includeSwipingImage = ViewBindings.findChildViewById(rootView, id);
      if (includeSwipingImage == null) {
        break missingId;
      }
      // The nested bind runs before txt_caption is looked up. If that bind throws, its own
      // exception ends this bind, and the caption is never checked.
      RowSwipingImageBinding binding_includeSwipingImage = RowSwipingImageBinding.bind(includeSwipingImage);

      id = R.id.txt_caption;
      TextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new RowSalonImageBinding((RelativeLayout) rootView, binding_includeSwipingImage,
          txtCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
