/*
 * Holds typed references to the children of the row_rank_nailist layout, whose root is a CardView,
 * so a caller looks each view up once instead of on every use. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds each required child by id, wraps the
 * ranking-number include in a RankingNumberBinding, and only then calls the private constructor; a
 * missing child aborts with an exception naming its id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.user.UserFollowButton;

public final class RowRankNailistBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final UserFollowButton btnFollow;

  /**
   * Holds the binding built from the included view, not the included view itself.
   */
  @NonNull
  public final RankingNumberBinding includeRankingNumber;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutFollow;

  @NonNull
  public final NBImageDraweeView pvUser;

  @NonNull
  public final TextView txtDeletedMessage;

  @NonNull
  public final TextView txtFollowerCount;

  @NonNull
  public final TextView txtIntroduction;

  @NonNull
  public final TextView txtName;

  private RowRankNailistBinding(@NonNull CardView rootView, @NonNull UserFollowButton btnFollow,
      @NonNull RankingNumberBinding includeRankingNumber, @NonNull RelativeLayout layoutContainer,
      @NonNull LinearLayout layoutFollow, @NonNull NBImageDraweeView pvUser,
      @NonNull TextView txtDeletedMessage, @NonNull TextView txtFollowerCount,
      @NonNull TextView txtIntroduction, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.includeRankingNumber = includeRankingNumber;
    this.layoutContainer = layoutContainer;
    this.layoutFollow = layoutFollow;
    this.pvUser = pvUser;
    this.txtDeletedMessage = txtDeletedMessage;
    this.txtFollowerCount = txtFollowerCount;
    this.txtIntroduction = txtIntroduction;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRankNailistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters on the row's root are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRankNailistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this return the row's own root rather than parent,
    // which bind requires; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.row_rank_nailist, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRankNailistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it on the first missing view in this order;
    // for example, if btn_follow is found but include_ranking_number is not, the message names
    // include_ranking_number and later ids are never checked.
    missingId: {
      id = R.id.btn_follow;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; the assignment casts the result, so a view of another class under this id throws
      // ClassCastException.
      UserFollowButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.include_ranking_number;
      View includeRankingNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeRankingNumber == null) {
        break missingId;
      }
      RankingNumberBinding binding_includeRankingNumber = RankingNumberBinding.bind(includeRankingNumber);

      id = R.id.layout_container;
      RelativeLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_follow;
      LinearLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }

      id = R.id.pv_user;
      NBImageDraweeView pvUser = ViewBindings.findChildViewById(rootView, id);
      if (pvUser == null) {
        break missingId;
      }

      id = R.id.txt_deleted_message;
      TextView txtDeletedMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtDeletedMessage == null) {
        break missingId;
      }

      id = R.id.txt_follower_count;
      TextView txtFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (txtFollowerCount == null) {
        break missingId;
      }

      id = R.id.txt_introduction;
      TextView txtIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (txtIntroduction == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root class fails here with
      // ClassCastException.
      return new RowRankNailistBinding((CardView) rootView, btnFollow, binding_includeRankingNumber,
          layoutContainer, layoutFollow, pvUser, txtDeletedMessage, txtFollowerCount,
          txtIntroduction, txtName);
    }
    // Reached only through a break; getResourceName converts the stored int into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
