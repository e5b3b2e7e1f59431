/*
 * Binds the row_product_item layout, a RelativeLayout root with an edit text view, a toggle image,
 * a not-found image, a product image and two text views. inflate builds the tree with the
 * inflater's own attaching turned off, attaches it by hand when asked, and passes the row root to
 * bind. bind resolves the six children by id in a fixed order and returns a binding only when all
 * are found. A missing child ends in a NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowProductItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView btnToggle;

  @NonNull
  public final ImageView imgNotFound;

  @NonNull
  public final NBImageDraweeView imgProduct;

  @NonNull
  public final TextView txtCategoryBrand;

  @NonNull
  public final TextView txtName;

  private RowProductItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnEdit,
      @NonNull ImageView btnToggle, @NonNull ImageView imgNotFound,
      @NonNull NBImageDraweeView imgProduct, @NonNull TextView txtCategoryBrand,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnToggle = btnToggle;
    this.imgNotFound = imgNotFound;
    this.imgProduct = imgProduct;
    this.txtCategoryBrand = txtCategoryBrand;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the row root rather than the parent, which is what
    // bind expects to receive.
    View root = inflater.inflate(R.layout.row_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookup order is btn_edit, btn_toggle, img_not_found, img_product, txt_category_brand,
    // txt_name. The first null breaks out here with id left at that value.
    missingId: {
      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_toggle;
      ImageView btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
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

      // Reached only when all six lookups returned views. The cast to RelativeLayout throws
      // ClassCastException if the root has another type.
      return new RowProductItemBinding((RelativeLayout) rootView, btnEdit, btnToggle, imgNotFound,
          imgProduct, txtCategoryBrand, txtName);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the message shows a
    // readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
