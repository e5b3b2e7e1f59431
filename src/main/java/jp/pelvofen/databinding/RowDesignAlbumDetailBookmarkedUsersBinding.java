/*
 * Binds the row_design_album_detail_bookmarked_users layout, a RelativeLayout root, to two typed
 * child views. inflate creates the tree and calls bind. bind resolves layout_bookmarked_users,
 * then txt_bookmark_count, before building the binding, and throws a NullPointerException with the
 * first missing id's resource name instead.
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

public final class RowDesignAlbumDetailBookmarkedUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutBookmarkedUsers;

  @NonNull
  public final TextView txtBookmarkCount;

  private RowDesignAlbumDetailBookmarkedUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutBookmarkedUsers, @NonNull TextView txtBookmarkCount) {
    this.rootView = rootView;
    this.layoutBookmarkedUsers = layoutBookmarkedUsers;
    this.txtBookmarkCount = txtBookmarkCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumDetailBookmarkedUsersBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumDetailBookmarkedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, but attaching is left to addView below. Passing
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.row_design_album_detail_bookmarked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumDetailBookmarkedUsersBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out to the error below.
    int id;
    // id keeps the last attempted id, so a break out of this block reports exactly the child that
    // was missing.
    missingId: {
      id = R.id.layout_bookmarked_users;
      RelativeLayout layoutBookmarkedUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmarkedUsers == null) {
        break missingId;
      }

      id = R.id.txt_bookmark_count;
      TextView txtBookmarkCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkCount == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowDesignAlbumDetailBookmarkedUsersBinding((RelativeLayout) rootView,
          layoutBookmarkedUsers, txtBookmarkCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
