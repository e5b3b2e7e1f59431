/*
 * Binds the row_design_detail_image_item layout: a RelativeLayout root with an ImageView, a
 * PhotoView, an NBVideoView and an NBImageDraweeView, each held as a non-null field. The inflate
 * overloads build the layout and hand its root to bind. bind resolves all four by id before
 * calling the private constructor, so a returned binding never holds a null child.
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
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.photo.NBVideoView;
import jp.pelvofen.app.view.photo.PhotoView;

public final class RowDesignDetailImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconVideo;

  @NonNull
  public final PhotoView ivPhoto;

  @NonNull
  public final NBVideoView video;

  @NonNull
  public final NBImageDraweeView videoPlaceholder;

  private RowDesignDetailImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconVideo, @NonNull PhotoView ivPhoto, @NonNull NBVideoView video,
      @NonNull NBImageDraweeView videoPlaceholder) {
    this.rootView = rootView;
    this.iconVideo = iconVideo;
    this.ivPhoto = ivPhoto;
    this.video = video;
    this.videoPlaceholder = videoPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. It must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.row_design_detail_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailImageItemBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    // For example, if only video_placeholder is absent, the first three lookups succeed. id ends
    // as R.id.video_placeholder, and that name goes into the exception.
    missingId: {
      id = R.id.icon_video;
      ImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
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

      return new RowDesignDetailImageItemBinding((RelativeLayout) rootView, iconVideo, ivPhoto,
          video, videoPlaceholder);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view as written in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
