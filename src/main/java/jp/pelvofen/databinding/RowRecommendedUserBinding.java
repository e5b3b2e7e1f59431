/*
 * Holds typed references to the recommended user row: a CardView root with a UserFollowButton, an
 * NBImageDraweeView and two TextViews. Inflating goes through bind, which fetches the children in
 * the order btn_follow, icon_user, txt_awards, txt_name and throws a NullPointerException naming
 * the first one it cannot find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.user.UserFollowButton;

public final class RowRecommendedUserBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final UserFollowButton btnFollow;

  @NonNull
  public final NBImageDraweeView iconUser;

  @NonNull
  public final TextView txtAwards;

  @NonNull
  public final TextView txtName;

  private RowRecommendedUserBinding(@NonNull CardView rootView,
      @NonNull UserFollowButton btnFollow, @NonNull NBImageDraweeView iconUser,
      @NonNull TextView txtAwards, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.iconUser = iconUser;
    this.txtAwards = txtAwards;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecommendedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecommendedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the manual addView below does it instead
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_recommended_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecommendedUserBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    // The lookup order decides which ID is reported: if both icon_user and txt_name are missing,
    // id holds R.id.icon_user at the break and only that name appears in the message.
    missingId: {
      id = R.id.btn_follow;
      UserFollowButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.icon_user;
      NBImageDraweeView iconUser = ViewBindings.findChildViewById(rootView, id);
      if (iconUser == null) {
        break missingId;
      }

      id = R.id.txt_awards;
      TextView txtAwards = ViewBindings.findChildViewById(rootView, id);
      if (txtAwards == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // supplied root is not a CardView.
      return new RowRecommendedUserBinding((CardView) rootView, btnFollow, iconUser, txtAwards,
          txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
