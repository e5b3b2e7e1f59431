/*
 * Binds the row_design_album layout, a CardView root holding a WrapContentDraweeView, an
 * NBImageDraweeView, a LinearLayout and three TextViews. inflate creates the tree and bind
 * resolves the six children by id in a fixed order; the returned object keeps each one as a
 * non-null final field, so callers fill the card through these references.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.WrapContentDraweeView;

public final class RowDesignAlbumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final WrapContentDraweeView imgDesign;

  @NonNull
  public final NBImageDraweeView imgUser;

  @NonNull
  public final LinearLayout layoutUser;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView viewPickup;

  private RowDesignAlbumBinding(@NonNull CardView rootView,
      @NonNull WrapContentDraweeView imgDesign, @NonNull NBImageDraweeView imgUser,
      @NonNull LinearLayout layoutUser, @NonNull TextView txtName, @NonNull TextView txtTitle,
      @NonNull TextView viewPickup) {
    this.rootView = rootView;
    this.imgDesign = imgDesign;
    this.imgUser = imgUser;
    this.layoutUser = layoutUser;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
    this.viewPickup = viewPickup;
  }

  /**
   * Typed as CardView so callers can use the card's own methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the card with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the CardView root, which bind casts;
    // passing true with a parent would return the parent instead.
    View root = inflater.inflate(R.layout.row_design_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignAlbumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go img_design, img_user, layout_user, txt_name, txt_title, view_pickup; for example,
    // if only view_pickup is absent, the first five succeed, id ends as R.id.view_pickup, and the
    // exception names that view.
    missingId: {
      id = R.id.img_design;
      WrapContentDraweeView imgDesign = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign == null) {
        break missingId;
      }

      id = R.id.img_user;
      NBImageDraweeView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.layout_user;
      LinearLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_pickup;
      TextView viewPickup = ViewBindings.findChildViewById(rootView, id);
      if (viewPickup == null) {
        break missingId;
      }

      // Reached only when all six children exist; the root must be a CardView or the cast throws.
      return new RowDesignAlbumBinding((CardView) rootView, imgDesign, imgUser, layoutUser, txtName,
          txtTitle, viewPickup);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
