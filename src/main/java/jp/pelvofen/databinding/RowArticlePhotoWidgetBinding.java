/*
 * Wires the RelativeLayout root of the row_article_photo_widget layout to typed references for its
 * eleven child views, among them a photo view, a like button, a user image, name texts and a video
 * view with its layout. Instances come only from bind, which both inflate overloads reach after
 * inflating the layout. bind resolves every child before the private constructor runs, so a
 * binding never holds a null field. A layout that lacks any child fails at once with a
 * NullPointerException naming that child's resource id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.photo.NBVideoView;
import jp.pelvofen.app.view.photo.PhotoLikeImageButton;
import jp.pelvofen.app.view.photo.PhotoView;

public final class RowArticlePhotoWidgetBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same view bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnAlbum;

  @NonNull
  public final PhotoLikeImageButton btnLike;

  @NonNull
  public final ImageView btnMovieOperation;

  @NonNull
  public final ImageView imgAlbum;

  @NonNull
  public final PhotoView imgPhoto;

  @NonNull
  public final NBImageDraweeView imgUser;

  @NonNull
  public final RelativeLayout layoutUser;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtSalonName;

  @NonNull
  public final NBVideoView video;

  /**
   * Private so that bind is the only way to build a binding, and bind calls it only after every
   * child has passed its null check.
   */
  private RowArticlePhotoWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnAlbum, @NonNull PhotoLikeImageButton btnLike,
      @NonNull ImageView btnMovieOperation, @NonNull ImageView imgAlbum,
      @NonNull PhotoView imgPhoto, @NonNull NBImageDraweeView imgUser,
      @NonNull RelativeLayout layoutUser, @NonNull RelativeLayout layoutVideo,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtSalonName,
      @NonNull NBVideoView video) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnLike = btnLike;
    this.btnMovieOperation = btnMovieOperation;
    this.imgAlbum = imgAlbum;
    this.imgPhoto = imgPhoto;
    this.imgUser = imgUser;
    this.layoutUser = layoutUser;
    this.layoutVideo = layoutVideo;
    this.txtName = txtName;
    this.txtSalonName = txtSalonName;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticlePhotoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticlePhotoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is always false here and is done separately below, so bind gets the same root
    // either way.
    View root = inflater.inflate(R.layout.row_article_photo_widget, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticlePhotoWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup that succeeds falls through to the next. Any null breaks out of this block,
    // skips the return and reaches the throw with id still set to the lookup that failed.
    missingId: {
      id = R.id.btn_album;
      // ViewBindings.findChildViewById searches the root's descendants for the id. It returns null
      // when the root is not a ViewGroup or when nothing matches.
      RelativeLayout btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_like;
      PhotoLikeImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_movie_operation;
      ImageView btnMovieOperation = ViewBindings.findChildViewById(rootView, id);
      if (btnMovieOperation == null) {
        break missingId;
      }

      id = R.id.img_album;
      ImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.img_photo;
      PhotoView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.img_user;
      NBImageDraweeView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout_user;
      RelativeLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.layout_video;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_salon_name;
      AppCompatTextView txtSalonName = ViewBindings.findChildViewById(rootView, id);
      if (txtSalonName == null) {
        break missingId;
      }

      id = R.id.video;
      NBVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new RowArticlePhotoWidgetBinding((RelativeLayout) rootView, btnAlbum, btnLike,
          btnMovieOperation, imgAlbum, imgPhoto, imgUser, layoutUser, layoutVideo, txtName,
          txtSalonName, video);
    }
    // For example, if txt_name is absent, id still holds R.id.txt_name, getResourceName returns a
    // name of the form package:id/txt_name, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
