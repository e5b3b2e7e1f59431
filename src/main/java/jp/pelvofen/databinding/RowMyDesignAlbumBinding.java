/*
 * Gives typed access to the five required children of the row_my_design_album layout. These are a
 * toggle button, an album image, a data container, a publication-state view and a title text view.
 * inflate builds the layout and passes its root to bind; callers with an existing view call bind
 * directly. bind resolves each id in turn and creates the binding only after all five are found. A
 * missing one ends the call with a NullPointerException naming it.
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
import jp.pelvofen.app.view.common.NbButton;
import jp.pelvofen.app.view.photo.album.AlbumPublicationStateView;

public final class RowMyDesignAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnToggle;

  @NonNull
  public final NBImageDraweeView imgAlbum;

  @NonNull
  public final RelativeLayout layoutData;

  @NonNull
  public final AlbumPublicationStateView txtPublic;

  @NonNull
  public final TextView txtTitle;

  /**
   * Called only from bind after all five children were found, so every field is non-null for the
   * life of the object.
   */
  private RowMyDesignAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnToggle, @NonNull NBImageDraweeView imgAlbum,
      @NonNull RelativeLayout layoutData, @NonNull AlbumPublicationStateView txtPublic,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnToggle = btnToggle;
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
  public static RowMyDesignAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMyDesignAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the row root rather than the parent. The
    // conditional addView does the attaching, and throws a NullPointerException if attachToParent
    // is true while parent is null.
    View root = inflater.inflate(R.layout.row_my_design_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMyDesignAlbumBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so the value left after a break is the id that was missing. If
    // btn_toggle and img_album resolve but layout_data does not, the exception names layout_data.
    int id;
    missingId: {
      id = R.id.btn_toggle;
      NbButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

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

      // The view is looked up by id and assigned without any check of its runtime type, so a view
      // of another class under txt_public would fail here rather than in the constructor.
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

      // The cast throws a ClassCastException when the layout's root is not a RelativeLayout, even
      // if all five children were found.
      return new RowMyDesignAlbumBinding((RelativeLayout) rootView, btnToggle, imgAlbum, layoutData,
          txtPublic, txtTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name, which is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
