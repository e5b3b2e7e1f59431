/*
 * Binds a comment row laid out as a RelativeLayout with a user image, a comment text and a
 * user-name text. The inflate overloads load row_other_comment and hand the root to bind, which
 * may also be called on rows inflated elsewhere. bind finds the three children in order and throws
 * with the resource name of the first missing id. Otherwise it wraps the children together with
 * the root.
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

public final class RowOtherCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as NBImageDraweeView from the app's common view package, so the view under img_user must
   * be of that class for the assignment in bind to succeed.
   */
  @NonNull
  public final NBImageDraweeView imgUser;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtUserName;

  private RowOtherCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgUser, @NonNull TextView txtComment,
      @NonNull TextView txtUserName) {
    this.rootView = rootView;
    this.imgUser = imgUser;
    this.txtComment = txtComment;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOtherCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOtherCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters because attachment is false. The optional attach
    // happens through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_other_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOtherCommentBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup; id then names the missing view.
    int id;
    missingId: {
      id = R.id.img_user;
      NBImageDraweeView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all three lookups succeed, and a root of
      // another class then throws ClassCastException.
      return new RowOtherCommentBinding((RelativeLayout) rootView, imgUser, txtComment,
          txtUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with txt_comment missing, img_user is found, the block breaks on the second lookup,
    // txt_user_name is never searched and the message names txt_comment.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
