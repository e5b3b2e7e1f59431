/*
 * Binds the row_product layout, whose root is a CardView, to seven typed child references: a store
 * text view, a not-found image, a product image, two RelativeLayout containers and two text views.
 * The overload taking a parent and a flag is the single path that creates views; the one-argument
 * overload delegates to it with no parent, and both end in bind. bind resolves each child by id in
 * declaration order and constructs the binding only when all seven are present. Otherwise it
 * throws with the resource name of the first missing id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnStore;

  @NonNull
  public final ImageView imgNotFound;

  @NonNull
  public final NBImageDraweeView imgProduct;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final TextView txtCategoryBrand;

  @NonNull
  public final TextView txtName;

  private RowProductBinding(@NonNull CardView rootView, @NonNull TextView btnStore,
      @NonNull ImageView imgNotFound, @NonNull NBImageDraweeView imgProduct,
      @NonNull RelativeLayout layoutImage, @NonNull RelativeLayout layoutParent,
      @NonNull TextView txtCategoryBrand, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnStore = btnStore;
    this.imgNotFound = imgNotFound;
    this.imgProduct = imgProduct;
    this.layoutImage = layoutImage;
    this.layoutParent = layoutParent;
    this.txtCategoryBrand = txtCategoryBrand;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here. Attaching is done below so that
    // bind receives the row root instead of the parent.
    View root = inflater.inflate(R.layout.row_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Every failed lookup breaks out of this labelled block to the shared throw below, with id
    // still holding the id just tried. For example, a layout lacking layout_parent stops after
    // four successful lookups and reports layout_parent.
    missingId: {
      id = R.id.btn_store;
      TextView btnStore = ViewBindings.findChildViewById(rootView, id);
      if (btnStore == null) {
        break missingId;
      }

      id = R.id.img_not_found;
      ImageView imgNotFound = ViewBindings.findChildViewById(rootView, id);
      if (imgNotFound == null) {
        break missingId;
      }

      id = R.id.img_product;
      NBImageDraweeView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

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

      id = R.id.txt_category_brand;
      TextView txtCategoryBrand = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryBrand == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException when the root is of another type, even if
      // every child was found.
      return new RowProductBinding((CardView) rootView, btnStore, imgNotFound, imgProduct,
          layoutImage, layoutParent, txtCategoryBrand, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
