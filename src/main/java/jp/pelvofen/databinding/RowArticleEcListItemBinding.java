/*
 * Connects the row_article_ec_list_item layout, a product card with a like button, an image, six
 * status labels, and brand, name, price, discount, point and not-available texts, to typed fields.
 * inflate builds the tree from that layout and hands its root to bind. bind resolves fifteen ids
 * in a fixed order and returns an instance only when every one of them is found. Otherwise it
 * throws, naming the first id that was absent.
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

public final class RowArticleEcListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Here the like control is a RelativeLayout container, and the icon inside it is the separate
   * iconLike field.
   */
  @NonNull
  public final RelativeLayout btnLike;

  @NonNull
  public final ImageView iconLike;

  @NonNull
  public final NBImageDraweeView img;

  /**
   * This and the five fields after it are plain TextView labels. bind requires all six to be
   * present, however many of them a caller shows.
   */
  @NonNull
  public final TextView labelBackorderAvailable;

  @NonNull
  public final TextView labelBeforeSales;

  @NonNull
  public final TextView labelEndOfSale;

  @NonNull
  public final TextView labelNoStock;

  @NonNull
  public final TextView labelStock;

  @NonNull
  public final TextView labelSubscribable;

  @NonNull
  public final TextView txtBrand;

  @NonNull
  public final TextView txtDiscountRate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNotAvailable;

  @NonNull
  public final TextView txtPoint;

  @NonNull
  public final TextView txtPrice;

  private RowArticleEcListItemBinding(@NonNull CardView rootView, @NonNull RelativeLayout btnLike,
      @NonNull ImageView iconLike, @NonNull NBImageDraweeView img,
      @NonNull TextView labelBackorderAvailable, @NonNull TextView labelBeforeSales,
      @NonNull TextView labelEndOfSale, @NonNull TextView labelNoStock,
      @NonNull TextView labelStock, @NonNull TextView labelSubscribable,
      @NonNull TextView txtBrand, @NonNull TextView txtDiscountRate, @NonNull TextView txtName,
      @NonNull TextView txtNotAvailable, @NonNull TextView txtPoint, @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.iconLike = iconLike;
    this.img = img;
    this.labelBackorderAvailable = labelBackorderAvailable;
    this.labelBeforeSales = labelBeforeSales;
    this.labelEndOfSale = labelEndOfSale;
    this.labelNoStock = labelNoStock;
    this.labelStock = labelStock;
    this.labelSubscribable = labelSubscribable;
    this.txtBrand = txtBrand;
    this.txtDiscountRate = txtDiscountRate;
    this.txtName = txtName;
    this.txtNotAvailable = txtNotAvailable;
    this.txtPoint = txtPoint;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // The card root is kept private and returned as a CardView, so callers can use card members
    // without a cast.
    return rootView;
  }

  @NonNull
  public static RowArticleEcListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the card root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleEcListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card root that bind expects, and a non-null
    // parent still supplies layout params. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.row_article_ec_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleEcListItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.btn_like;
      // The type is inferred from the variable, so a view with this id that is not a
      // RelativeLayout throws ClassCastException at this assignment instead of being reported as
      // missing.
      RelativeLayout btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.icon_like;
      ImageView iconLike = ViewBindings.findChildViewById(rootView, id);
      if (iconLike == null) {
        break missingId;
      }

      // The id is just img; like every lookup here, it searches the views under rootView.
      id = R.id.img;
      NBImageDraweeView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.label_backorder_available;
      TextView labelBackorderAvailable = ViewBindings.findChildViewById(rootView, id);
      if (labelBackorderAvailable == null) {
        break missingId;
      }

      id = R.id.label_before_sales;
      TextView labelBeforeSales = ViewBindings.findChildViewById(rootView, id);
      if (labelBeforeSales == null) {
        break missingId;
      }

      id = R.id.label_end_of_sale;
      TextView labelEndOfSale = ViewBindings.findChildViewById(rootView, id);
      if (labelEndOfSale == null) {
        break missingId;
      }

      id = R.id.label_no_stock;
      TextView labelNoStock = ViewBindings.findChildViewById(rootView, id);
      if (labelNoStock == null) {
        break missingId;
      }

      id = R.id.label_stock;
      TextView labelStock = ViewBindings.findChildViewById(rootView, id);
      if (labelStock == null) {
        break missingId;
      }

      id = R.id.label_subscribable;
      TextView labelSubscribable = ViewBindings.findChildViewById(rootView, id);
      if (labelSubscribable == null) {
        break missingId;
      }

      id = R.id.txt_brand;
      TextView txtBrand = ViewBindings.findChildViewById(rootView, id);
      if (txtBrand == null) {
        break missingId;
      }

      id = R.id.txt_discount_rate;
      TextView txtDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountRate == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_not_available;
      TextView txtNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtNotAvailable == null) {
        break missingId;
      }

      id = R.id.txt_point;
      TextView txtPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPoint == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      // The root passed to bind must be a CardView; any other type throws ClassCastException at
      // this cast.
      return new RowArticleEcListItemBinding((CardView) rootView, btnLike, iconLike, img,
          labelBackorderAvailable, labelBeforeSales, labelEndOfSale, labelNoStock, labelStock,
          labelSubscribable, txtBrand, txtDiscountRate, txtName, txtNotAvailable, txtPoint,
          txtPrice);
    }
    // id holds the first null lookup, in the order like button, like icon, image, the six labels
    // from backorder to subscribable, brand, discount rate, name, not-available, point, price. The
    // message includes the full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
