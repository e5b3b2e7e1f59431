/*
 * Binds the row_list_design_album layout, a RelativeLayout root, to its album image, a
 * RelativeLayout data container, an AlbumPublicationStateView and a title text view. The inflate
 * overloads create the root and delegate to bind. bind resolves each child by id in a fixed order
 * and throws naming the first one absent. The fields are final, so a binding stays tied to the
 * tree it was built from.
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

public final class RowListDesignAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgAlbum;

  @NonNull
  public final RelativeLayout layoutData;

  /**
   * The lookup result is cast to AlbumPublicationStateView at the assignment in bind. A view of
   * another class under txt_public therefore fails with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public final AlbumPublicationStateView txtPublic;

  @NonNull
  public final TextView txtTitle;

  private RowListDesignAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgAlbum, @NonNull RelativeLayout layoutData,
      @NonNull AlbumPublicationStateView txtPublic, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgAlbum = imgAlbum;
    this.layoutData = layoutData;
    this.txtPublic = txtPublic;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowListDesignAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowListDesignAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so attaching depends only
    // on attachToParent. A true flag with a null parent throws a NullPointerException in addView.
    View root = inflater.inflate(R.layout.row_list_design_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowListDesignAlbumBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // id is reassigned before each search. If txt_public is absent, the block breaks with id equal
    // to R.id.txt_public, and txt_title is not searched.
    missingId: {
      id = R.id.img_album;
      NBImageDraweeView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.layout_data;
      RelativeLayout layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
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

      // The cast throws ClassCastException when rootView is not a RelativeLayout.
      return new RowListDesignAlbumBinding((RelativeLayout) rootView, imgAlbum, layoutData,
          txtPublic, txtTitle);
    }
    // The resource name, of the form package:id/txt_public, identifies the missing child in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
