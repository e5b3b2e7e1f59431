/*
 * Binds the row_gallery_image layout, exposing a media ImageView, two RelativeLayout overlays
 * named layoutSelected and viewDisabled, and a white-border View. inflate creates the views and
 * passes the root to bind. bind checks the four ids in a fixed order and constructs the holder
 * only when every one is found. getRoot returns the RelativeLayout root that holds them.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowGalleryImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgMedia;

  @NonNull
  public final RelativeLayout layoutSelected;

  /**
   * Although its name starts with view, this field is a RelativeLayout, and the lookup in bind
   * requires that class.
   */
  @NonNull
  public final RelativeLayout viewDisabled;

  /**
   * This field is typed as plain View, so a view of any class with this id satisfies the lookup
   * without a ClassCastException.
   */
  @NonNull
  public final View viewWhiteBorder;

  /**
   * This constructor is private. The two RelativeLayout parameters must keep the order bind uses,
   * or layoutSelected and viewDisabled would be swapped.
   */
  private RowGalleryImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgMedia,
      @NonNull RelativeLayout layoutSelected, @NonNull RelativeLayout viewDisabled,
      @NonNull View viewWhiteBorder) {
    this.rootView = rootView;
    this.imgMedia = imgMedia;
    this.layoutSelected = layoutSelected;
    this.viewDisabled = viewDisabled;
    this.viewWhiteBorder = viewWhiteBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, leaving the row detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. The row is
    // attached below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGalleryImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups go img_media, layout_selected, view_disabled, view_white_border. A miss at
    // view_disabled skips view_white_border and reports view_disabled.
    missingId: {
      id = R.id.img_media;
      ImageView imgMedia = ViewBindings.findChildViewById(rootView, id);
      if (imgMedia == null) {
        break missingId;
      }

      id = R.id.layout_selected;
      RelativeLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = R.id.view_disabled;
      RelativeLayout viewDisabled = ViewBindings.findChildViewById(rootView, id);
      if (viewDisabled == null) {
        break missingId;
      }

      id = R.id.view_white_border;
      // Because the target type is View, only a missing id can fail here. A view with this id of
      // any class is accepted.
      View viewWhiteBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewWhiteBorder == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowGalleryImageBinding((RelativeLayout) rootView, imgMedia, layoutSelected,
          viewDisabled, viewWhiteBorder);
    }
    // id holds the first id that was not found, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
