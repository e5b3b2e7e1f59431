/*
 * Gives typed, non-null references to four child views of the row_design_detail_v2_liked_users
 * layout, plus its RelativeLayout root. The inflate overloads build the tree and hand it to bind.
 * bind looks up btn_retry, layout_users, txt_like_count and view_frame in that order and fails on
 * the first one that is absent.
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
import jp.pelvofen.app.view.common.NbButton;

public final class RowDesignDetailV2LikedUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID btn_retry must be an NbButton. Otherwise the typed assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final NbButton btnRetry;

  @NonNull
  public final RelativeLayout layoutUsers;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final RelativeLayout viewFrame;

  private RowDesignDetailV2LikedUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnRetry, @NonNull RelativeLayout layoutUsers,
      @NonNull TextView txtLikeCount, @NonNull RelativeLayout viewFrame) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.layoutUsers = layoutUsers;
    this.txtLikeCount = txtLikeCount;
    this.viewFrame = viewFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2LikedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2LikedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. When attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.row_design_detail_v2_liked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2LikedUsersBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, with id
    // naming the view that was missing.
    missingId: {
      id = R.id.btn_retry;
      NbButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.layout_users;
      RelativeLayout layoutUsers = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsers == null) {
        break missingId;
      }

      id = R.id.txt_like_count;
      TextView txtLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikeCount == null) {
        break missingId;
      }

      id = R.id.view_frame;
      RelativeLayout viewFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a RelativeLayout for this
      // cast.
      return new RowDesignDetailV2LikedUsersBinding((RelativeLayout) rootView, btnRetry,
          layoutUsers, txtLikeCount, viewFrame);
    }
    // getResourceName turns the numeric ID into a readable name for the message. For example, a
    // missing txt_like_count gives a message ending in id/txt_like_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
