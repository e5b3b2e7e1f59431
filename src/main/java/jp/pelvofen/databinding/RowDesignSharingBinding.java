/*
 * Holds typed references to a row of row_design_sharing under a RelativeLayout root: a PhotoView
 * image, two plain views named for the selected and not-selected states, and a selected text view.
 * Both inflate overloads build the tree and pass its root to bind. bind resolves the four children
 * by id and throws if any is missing.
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
import jp.pelvofen.app.view.photo.PhotoView;

public final class RowDesignSharingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView imgPhoto;

  /**
   * Typed only as View, so callers can set visibility or listeners but must cast for anything
   * specific to its class.
   */
  @NonNull
  public final View layoutSelected;

  @NonNull
  public final View viewNotSelected;

  @NonNull
  public final TextView viewSelected;

  private RowDesignSharingBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView imgPhoto,
      @NonNull View layoutSelected, @NonNull View viewNotSelected, @NonNull TextView viewSelected) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.layoutSelected = layoutSelected;
    this.viewNotSelected = viewNotSelected;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params and, only when attachToParent is true, for addView, which
    // then requires it to be non-null.
    View root = inflater.inflate(R.layout.row_design_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignSharingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.img_photo;
      PhotoView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.layout_selected;
      // layout_selected and view_not_selected are found as plain Views, so any view class under
      // those ids satisfies the lookup.
      View layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = R.id.view_not_selected;
      View viewNotSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewNotSelected == null) {
        break missingId;
      }

      id = R.id.view_selected;
      TextView viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      return new RowDesignSharingBinding((RelativeLayout) rootView, imgPhoto, layoutSelected,
          viewNotSelected, viewSelected);
    }
    // Only a break reaches here, with id still set to the lookup that failed, so the message names
    // that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
