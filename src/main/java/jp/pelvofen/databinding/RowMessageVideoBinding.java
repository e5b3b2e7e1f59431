/*
 * Binds the row_message_video layout. It holds its play and volume buttons, image, seek bar, video
 * view, controller container and the nested binding for the included time-and-read row. inflate
 * builds the view tree and passes its root to bind, which can also be called directly on an
 * inflated view. bind resolves the seven ids in a fixed order and builds the object only once all
 * are present. The first missing id, or a failure inside the nested RowTimeAndReadBinding.bind,
 * ends the call with an exception.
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

public final class RowMessageVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnPlayVideo;

  @NonNull
  public final AppCompatImageView btnVolume;

  @NonNull
  public final WrapContentDraweeView image;

  /**
   * Created by RowTimeAndReadBinding.bind from the include_row_time_and_read view, while the outer
   * bind is still checking ids.
   */
  @NonNull
  public final RowTimeAndReadBinding includeRowTimeAndRead;

  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final NBVideoView video;

  @NonNull
  public final RelativeLayout viewVideoController;

  /**
   * Private so that instances come only from bind, which has already null-checked all seven
   * children.
   */
  private RowMessageVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnPlayVideo, @NonNull AppCompatImageView btnVolume,
      @NonNull WrapContentDraweeView image, @NonNull RowTimeAndReadBinding includeRowTimeAndRead,
      @NonNull AppCompatSeekBar seekbar, @NonNull NBVideoView video,
      @NonNull RelativeLayout viewVideoController) {
    this.rootView = rootView;
    this.btnPlayVideo = btnPlayVideo;
    this.btnVolume = btnVolume;
    this.image = image;
    this.includeRowTimeAndRead = includeRowTimeAndRead;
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
  public static RowMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root and not the parent.
    // Attaching happens below only when asked; passing attachToParent true with a null parent
    // throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.row_message_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageVideoBinding bind(@NonNull View rootView) {
    // id mirrors the lookup in progress, so the error path after the block knows which view was
    // missing. If btn_play_video and btn_volume are found but image is not, the message names
    // image.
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

      id = R.id.image;
      WrapContentDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The included row is found as a plain View and immediately wrapped by its own binding. Any
      // error that binding raises comes before seekbar, video and view_video_controller are
      // checked.
      id = R.id.include_row_time_and_read;
      View includeRowTimeAndRead = ViewBindings.findChildViewById(rootView, id);
      if (includeRowTimeAndRead == null) {
        break missingId;
      }
      RowTimeAndReadBinding binding_includeRowTimeAndRead = RowTimeAndReadBinding.bind(includeRowTimeAndRead);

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

      // The cast to RelativeLayout throws a ClassCastException if the layout's root has another
      // type.
      return new RowMessageVideoBinding((RelativeLayout) rootView, btnPlayVideo, btnVolume, image,
          binding_includeRowTimeAndRead, seekbar, video, viewVideoController);
    }
    // Control reaches this point only through a break, with id set to the missing view's id.
    // getResourceName renders it in package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
