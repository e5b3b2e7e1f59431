/*
 * Holds typed references to the children of the row_gallery_video layout, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and bind can also be called on a
 * root that was inflated elsewhere. bind looks up the four required children by id in a fixed
 * order and builds an instance only when all of them are present, so every binding it returns has
 * non-null fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowGalleryVideoBinding implements ViewBinding {
  /**
   * The same view that getRoot returns; every other field hangs below it in the view tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconVideo;

  @NonNull
  public final ImageView imgMedia;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final RelativeLayout viewDisabled;

  private RowGalleryVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconVideo,
      @NonNull ImageView imgMedia, @NonNull TextView txtTime,
      @NonNull RelativeLayout viewDisabled) {
    this.rootView = rootView;
    this.iconVideo = iconVideo;
    this.imgMedia = imgMedia;
    this.txtTime = txtTime;
    this.viewDisabled = viewDisabled;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGalleryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the new root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while the adding is left to the step below; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_gallery_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGalleryVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves behind the id of the view
    // that was not found.
    missingId: {
      id = R.id.icon_video;
      ImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.img_media;
      ImageView imgMedia = ViewBindings.findChildViewById(rootView, id);
      if (imgMedia == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.view_disabled;
      RelativeLayout viewDisabled = ViewBindings.findChildViewById(rootView, id);
      if (viewDisabled == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of taking the missing-view path.
      return new RowGalleryVideoBinding((RelativeLayout) rootView, iconVideo, imgMedia, txtTime,
          viewDisabled);
    }
    // The resource name makes the error name the missing view rather than a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
