/*
 * Binds the row_design_album_detail_analysis layout, whose root is a LinearLayout, to three typed
 * child views. inflate creates the tree and passes its root to bind. bind finds img_view_count,
 * txt_public and txt_view_count in that order and builds the binding through the private
 * constructor. A missing child stops the build with a NullPointerException that names its id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.photo.album.AlbumPublicationStateView;

public final class RowDesignAlbumDetailAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgViewCount;

  @NonNull
  public final AlbumPublicationStateView txtPublic;

  @NonNull
  public final TextView txtViewCount;

  private RowDesignAlbumDetailAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgViewCount, @NonNull AlbumPublicationStateView txtPublic,
      @NonNull TextView txtViewCount) {
    this.rootView = rootView;
    this.imgViewCount = imgViewCount;
    this.txtPublic = txtPublic;
    this.txtViewCount = txtViewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumDetailAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumDetailAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent's layout params apply, while addView
    // does the attaching separately. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.row_design_album_detail_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumDetailAnalysisBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // After a break, id still holds the id whose lookup returned null, which the message below
    // reports.
    missingId: {
      id = R.id.img_view_count;
      ImageView imgViewCount = ViewBindings.findChildViewById(rootView, id);
      if (imgViewCount == null) {
        break missingId;
      }

      id = R.id.txt_public;
      AlbumPublicationStateView txtPublic = ViewBindings.findChildViewById(rootView, id);
      if (txtPublic == null) {
        break missingId;
      }

      id = R.id.txt_view_count;
      TextView txtViewCount = ViewBindings.findChildViewById(rootView, id);
      if (txtViewCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowDesignAlbumDetailAnalysisBinding((LinearLayout) rootView, imgViewCount,
          txtPublic, txtViewCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
