/*
 * Binds the row_design_album_item_delete layout, a RelativeLayout root, to typed references for
 * six children plus the root itself. inflate creates the tree and calls bind. bind resolves
 * btn_remove, icon_video, img_pr, img_remove, iv_photo and view_bg_chose in order, and reuses the
 * root as layoutContainer. Any missing child makes bind throw a NullPointerException with that
 * child's resource name, so a returned binding has no null fields.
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

public final class RowDesignAlbumItemDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnRemove;

  @NonNull
  public final ImageView iconVideo;

  @NonNull
  public final ImageView imgPr;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final PhotoView ivPhoto;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final View viewBgChose;

  private RowDesignAlbumItemDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnRemove, @NonNull ImageView iconVideo, @NonNull ImageView imgPr,
      @NonNull ImageView imgRemove, @NonNull PhotoView ivPhoto,
      @NonNull RelativeLayout layoutContainer, @NonNull View viewBgChose) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.iconVideo = iconVideo;
    this.imgPr = imgPr;
    this.imgRemove = imgRemove;
    this.ivPhoto = ivPhoto;
    this.layoutContainer = layoutContainer;
    this.viewBgChose = viewBgChose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumItemDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumItemDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent set layout params without attaching. addView below does
    // the attach, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_design_album_item_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumItemDeleteBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // After a break, id still holds the id of the lookup that returned null.
    missingId: {
      id = R.id.btn_remove;
      RelativeLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.icon_video;
      ImageView iconVideo = ViewBindings.findChildViewById(rootView, id);
      if (iconVideo == null) {
        break missingId;
      }

      id = R.id.img_pr;
      ImageView imgPr = ViewBindings.findChildViewById(rootView, id);
      if (imgPr == null) {
        break missingId;
      }

      id = R.id.img_remove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // layoutContainer is the root itself, so it comes from a cast of rootView rather than a
      // lookup and cannot be missing. The root field and layoutContainer hold the same object.
      RelativeLayout layoutContainer = (RelativeLayout) rootView;

      id = R.id.view_bg_chose;
      View viewBgChose = ViewBindings.findChildViewById(rootView, id);
      if (viewBgChose == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast above throws ClassCastException before this
      // point.
      return new RowDesignAlbumItemDeleteBinding((RelativeLayout) rootView, btnRemove, iconVideo,
          imgPr, imgRemove, ivPhoto, layoutContainer, viewBgChose);
    }
    // Example: btn_remove through iv_photo resolve but view_bg_chose does not. Then id is
    // R.id.view_bg_chose, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
