/*
 * Binds the RelativeLayout root of the row_article_s3image layout to an image view, a video view
 * and the video controls: play and volume buttons, a seek bar and their container. Both inflate
 * overloads inflate the layout and pass the root to bind. bind resolves six children by id and
 * reuses the root itself as layoutImage, then the private constructor stores them all. The first
 * child that is missing aborts binding with a NullPointerException naming its resource.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.WrapContentDraweeView;
import jp.pelvofen.app.view.photo.NBVideoView;

public final class RowArticleS3imageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnPlayVideo;

  @NonNull
  public final AppCompatImageView btnVolume;

  @NonNull
  public final WrapContentDraweeView imgS3;

  /**
   * Not a separate child. bind sets this to the root view, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final NBVideoView video;

  @NonNull
  public final RelativeLayout viewVideoController;

  private RowArticleS3imageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnPlayVideo, @NonNull AppCompatImageView btnVolume,
      @NonNull WrapContentDraweeView imgS3, @NonNull RelativeLayout layoutImage,
      @NonNull AppCompatSeekBar seekbar, @NonNull NBVideoView video,
      @NonNull RelativeLayout viewVideoController) {
    this.rootView = rootView;
    this.btnPlayVideo = btnPlayVideo;
    this.btnVolume = btnVolume;
    this.imgS3 = imgS3;
    this.layoutImage = layoutImage;
    this.seekbar = seekbar;
    this.video = video;
    this.viewVideoController = viewVideoController;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleS3imageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleS3imageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching, if requested, happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.row_article_s3image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleS3imageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_play_video;
      AppCompatImageView btnPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayVideo == null) {
        break missingId;
      }

      id = R.id.btn_volume;
      AppCompatImageView btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.img_s3;
      WrapContentDraweeView imgS3 = ViewBindings.findChildViewById(rootView, id);
      if (imgS3 == null) {
        break missingId;
      }

      // No lookup and no null check, because the root is the layout_image view itself. This step
      // fails only with ClassCastException when the root is not a RelativeLayout, and it never
      // changes id.
      RelativeLayout layoutImage = (RelativeLayout) rootView;

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.video;
      NBVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.view_video_controller;
      RelativeLayout viewVideoController = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoController == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutImage.
      return new RowArticleS3imageBinding((RelativeLayout) rootView, btnPlayVideo, btnVolume, imgS3,
          layoutImage, seekbar, video, viewVideoController);
    }
    // If seekbar is absent, id was last set to R.id.seekbar, because the layoutImage step between
    // img_s3 and seekbar does not touch id. The message then names seekbar's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
