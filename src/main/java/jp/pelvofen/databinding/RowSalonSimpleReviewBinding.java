/*
 * Binds the row_salon_simple_review layout: a CardView root containing a user icon, user name,
 * comment, pickup text, an image inside its own container, and two layout groups. inflate builds
 * the tree and passes the root to bind, which finds the eight children in sequence and either
 * returns a binding holding all of them or throws naming the first id it could not find.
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

public final class RowSalonSimpleReviewBinding implements ViewBinding {
  /**
   * The CardView root is kept private and exposed only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView imgUserIcon;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtPickup;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final NBImageDraweeView viewImage;

  @NonNull
  public final LinearLayout viewUser;

  private RowSalonSimpleReviewBinding(@NonNull CardView rootView,
      @NonNull NBImageDraweeView imgUserIcon, @NonNull RelativeLayout layoutImage,
      @NonNull RelativeLayout layoutParent, @NonNull TextView txtComment,
      @NonNull TextView txtPickup, @NonNull TextView txtUserName,
      @NonNull NBImageDraweeView viewImage, @NonNull LinearLayout viewUser) {
    this.rootView = rootView;
    this.imgUserIcon = imgUserIcon;
    this.layoutImage = layoutImage;
    this.layoutParent = layoutParent;
    this.txtComment = txtComment;
    this.txtPickup = txtPickup;
    this.txtUserName = txtUserName;
    this.viewImage = viewImage;
    this.viewUser = viewUser;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSimpleReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSimpleReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached by the inflater; attachment
    // happens below so the returned view stays the card root.
    View root = inflater.inflate(R.layout.row_salon_simple_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSimpleReviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the statement after this block reports the lookup
    // that failed; a fully found set returns from inside the block and never reaches it.
    missingId: {
      id = R.id.img_user_icon;
      NBImageDraweeView imgUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgUserIcon == null) {
        break missingId;
      }

      // layoutImage and viewImage are found independently by id, so the binding does not require
      // one to be a direct child of the other.
      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      RelativeLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_pickup;
      TextView txtPickup = ViewBindings.findChildViewById(rootView, id);
      if (txtPickup == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.view_image;
      NBImageDraweeView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_user;
      LinearLayout viewUser = ViewBindings.findChildViewById(rootView, id);
      if (viewUser == null) {
        break missingId;
      }

      // The root cast happens only after all children are found; a root that is not a CardView
      // then fails with ClassCastException.
      return new RowSalonSimpleReviewBinding((CardView) rootView, imgUserIcon, layoutImage,
          layoutParent, txtComment, txtPickup, txtUserName, viewImage, viewUser);
    }
    // Example: if txt_pickup is absent, id still holds R.id.txt_pickup and the message ends in
    // id/txt_pickup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
