/*
 * Connects the row_article_design_album layout to typed fields for an album row: a background
 * container, an image, title and user name texts, and a shadow view. inflate builds the tree from
 * that layout and hands the root to bind. bind looks up the five children in a fixed order and
 * either returns an instance with all of them or throws, naming the first id that was absent.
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
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowArticleDesignAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bgAlbum;

  @NonNull
  public final NBImageDraweeView imgAlbum;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUserName;

  /**
   * Typed as a plain View, so callers get only View members, such as visibility, without casting.
   */
  @NonNull
  public final View viewShadow;

  private RowArticleDesignAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgAlbum, @NonNull NBImageDraweeView imgAlbum,
      @NonNull TextView txtTitle, @NonNull TextView txtUserName, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.bgAlbum = bgAlbum;
    this.imgAlbum = imgAlbum;
    this.txtTitle = txtTitle;
    this.txtUserName = txtUserName;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleDesignAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleDesignAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root; attaching happens
    // afterwards, by hand. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.row_article_design_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleDesignAlbumBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.bg_album;
      // The target type is inferred from the variable, so a view with this id that is not a
      // RelativeLayout throws ClassCastException at this assignment instead of counting as
      // missing.
      RelativeLayout bgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (bgAlbum == null) {
        break missingId;
      }

      id = R.id.img_album;
      NBImageDraweeView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowArticleDesignAlbumBinding((RelativeLayout) rootView, bgAlbum, imgAlbum,
          txtTitle, txtUserName, viewShadow);
    }
    // id still holds the first of the five lookups, in order bg_album to view_shadow, that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
