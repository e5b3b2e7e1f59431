/*
 * Gives typed access to the row_article_photo layout: the RelativeLayout root, a video icon
 * ImageView and a PhotoView for the image. bind finds icon_video and then img_photo, and returns
 * the holder when both exist. Otherwise it throws a NullPointerException with the first missing
 * resource name.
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
import jp.pelvofen.app.view.photo.PhotoView;

public final class RowArticlePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconVideo;

  @NonNull
  public final PhotoView imgPhoto;

  private RowArticlePhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconVideo,
      @NonNull PhotoView imgPhoto) {
    this.rootView = rootView;
    this.iconVideo = iconVideo;
    this.imgPhoto = imgPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticlePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticlePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the flag below, after inflating with false, so a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_article_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticlePhotoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.icon_video;
      ImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.img_photo;
      // The generic lookup casts to PhotoView, so an img_photo of another class throws
      // ClassCastException instead of the missing-view error.
      PhotoView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      return new RowArticlePhotoBinding((RelativeLayout) rootView, iconVideo, imgPhoto);
    }
    // A missing icon_video is reported before img_photo is ever searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
