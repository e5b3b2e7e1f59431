package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.photo.NBVideoView;

/**
 * A view binding class for the row_swiping_image.xml layout file.
 */
public final class RowSwipingImageBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /** The image view. Refer to the row_swiping_image.xml layout file for its parent view. */
  public final ImageView iconVideo;

  /** The image view. Refer to the row_swiping_image.xml layout file for its parent view. */
  public final NBImageDraweeView imgImage;

  /** The video view. Refer to the row_swiping_image.xml layout file for its parent view. */
  public final NBVideoView video;

  /** The image view. Refer to the row_swiping_image.xml layout file for its parent view. */
  public final NBImageDraweeView videoPlaceholder;

  private RowSwipingImageBinding(RelativeLayout rootView, ImageView iconVideo,
      NBImageDraweeView imgImage, NBVideoView video, NBImageDraweeView videoPlaceholder) {
    this.rootView = rootView;
    this.iconVideo = iconVideo;
    this.imgImage = imgImage;
    this.video = video;
    this.videoPlaceholder = videoPlaceholder;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no layout params, so layout_* attributes on the root
   * are dropped.
   */
  public static RowSwipingImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSwipingImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding by hand makes bind receive the row root even when
    // attaching. parent must then be non-null, and it also sizes the root's layout params.
    View view = inflater.inflate(R.layout.row_swiping_image, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RowSwipingImageBinding bind(View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // The four lookups run in field order, and only the first missing ID is reported. A layout
    // lacking several views shows them one at a time.
    missingId: {
      id = R.id.icon_video;
      ImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.img_image;
      NBImageDraweeView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.video;
      NBVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_placeholder;
      NBImageDraweeView videoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaceholder == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a RelativeLayout raises
      // ClassCastException, not the missing-ID error.
      return new RowSwipingImageBinding((RelativeLayout) rootView, iconVideo, imgImage, video,
          videoPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
