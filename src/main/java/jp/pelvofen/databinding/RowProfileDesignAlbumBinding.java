/*
 * Binds the row_profile_design_album layout, a RelativeLayout root holding an album image, a
 * publication-state view and a title TextView. inflate builds the tree without letting the
 * inflater attach it, adds it to the parent on request and calls bind. bind looks up img_album,
 * txt_public and txt_title in that order. It returns the binding when all exist and otherwise
 * throws a NullPointerException with the resource name of the first missing id.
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
import jp.pelvofen.app.view.photo.album.AlbumPublicationStateView;

public final class RowProfileDesignAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgAlbum;

  /**
   * Typed as AlbumPublicationStateView to match the layout. bind's unchecked generic lookup throws
   * ClassCastException on assignment if the view found under txt_public is of another class.
   */
  @NonNull
  public final AlbumPublicationStateView txtPublic;

  @NonNull
  public final TextView txtTitle;

  private RowProfileDesignAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgAlbum, @NonNull AlbumPublicationStateView txtPublic,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgAlbum = imgAlbum;
    this.txtPublic = txtPublic;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileDesignAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileDesignAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_profile_design_album, parent, false);
    // parent must be non-null whenever this flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileDesignAlbumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.img_album;
      NBImageDraweeView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.txt_public;
      AlbumPublicationStateView txtPublic = ViewBindings.findChildViewById(rootView, id);
      if (txtPublic == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the view passed to bind is not a
      // RelativeLayout.
      return new RowProfileDesignAlbumBinding((RelativeLayout) rootView, imgAlbum, txtPublic,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
