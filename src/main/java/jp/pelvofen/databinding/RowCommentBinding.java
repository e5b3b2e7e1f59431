/*
 * Binds the row_comment layout, whose RelativeLayout root holds a trash TextView, a divider, an
 * inner RelativeLayout, an NBImageDraweeView and two more TextViews. bind resolves all six
 * children in a fixed order before building the object, so a constructed binding never holds a
 * null field; inflate creates the tree first and then calls bind.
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

public final class RowCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTrash;

  @NonNull
  public final View divider;

  /**
   * Found among the root's descendants, so it is a different RelativeLayout from rootView.
   */
  @NonNull
  public final RelativeLayout layoutComment;

  @NonNull
  public final NBImageDraweeView pvUser;

  @NonNull
  public final TextView tvCreatedBefore;

  @NonNull
  public final TextView txt;

  private RowCommentBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnTrash,
      @NonNull View divider, @NonNull RelativeLayout layoutComment,
      @NonNull NBImageDraweeView pvUser, @NonNull TextView tvCreatedBefore,
      @NonNull TextView txt) {
    this.rootView = rootView;
    this.btnTrash = btnTrash;
    this.divider = divider;
    this.layoutComment = layoutComment;
    this.pvUser = pvUser;
    this.tvCreatedBefore = tvCreatedBefore;
    this.txt = txt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params here; adding to it happens afterwards, so bind always
    // receives the row's root.
    View root = inflater.inflate(R.layout.row_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order btn_trash, divider, layout_comment, pv_user, tv_created_before,
    // txt; for example, if pv_user and txt are both absent, the block breaks at pv_user with id
    // set to R.id.pv_user, txt is never searched, and only pv_user is named.
    missingId: {
      id = R.id.btn_trash;
      TextView btnTrash = ViewBindings.findChildViewById(rootView, id);
      if (btnTrash == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      RelativeLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.pv_user;
      NBImageDraweeView pvUser = ViewBindings.findChildViewById(rootView, id);
      if (pvUser == null) {
        break missingId;
      }

      id = R.id.tv_created_before;
      TextView tvCreatedBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedBefore == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new RowCommentBinding((RelativeLayout) rootView, btnTrash, divider, layoutComment,
          pvUser, tvCreatedBefore, txt);
    }
    // The message carries the id's full resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
