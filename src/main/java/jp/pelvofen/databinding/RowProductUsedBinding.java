/*
 * Binds the row_product_used layout, a RelativeLayout root whose children are a remove container,
 * a sort image, a not-found image, a product image, an image container and a name text. Creation
 * flows from either inflate overload into bind, which checks each id in turn and builds the
 * binding only when all six are present. A missing child aborts with a NullPointerException naming
 * its id, so the fields of a returned binding are never null.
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

public final class RowProductUsedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its declared type must match the view in the layout. The generic lookup casts unchecked, so a
   * mismatch shows up as a ClassCastException when the result is assigned in bind.
   */
  @NonNull
  public final RelativeLayout btnRemove;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView imgNotFound;

  @NonNull
  public final NBImageDraweeView imgProduct;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final TextView txtName;

  private RowProductUsedBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnRemove, @NonNull ImageView btnSort, @NonNull ImageView imgNotFound,
      @NonNull NBImageDraweeView imgProduct, @NonNull RelativeLayout layoutImage,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.btnSort = btnSort;
    this.imgNotFound = imgNotFound;
    this.imgProduct = imgProduct;
    this.layoutImage = layoutImage;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProductUsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProductUsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the returned view is the row root; with true, the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.row_product_used, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProductUsedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, if img_product is absent, btn_remove, btn_sort and img_not_found are found, the
    // fourth lookup breaks out, and the message names img_product.
    missingId: {
      id = R.id.btn_remove;
      RelativeLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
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

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a RelativeLayout.
      return new RowProductUsedBinding((RelativeLayout) rootView, btnRemove, btnSort, imgNotFound,
          imgProduct, layoutImage, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
