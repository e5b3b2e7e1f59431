/*
 * Connects the row_article_ec layout, a product row with a like button, an image, name and
 * category texts, price and discount texts, and a point area with an arrow, to typed fields.
 * inflate builds the tree from that layout and gives its root to bind. bind resolves eleven ids in
 * a fixed order and builds an instance only when all of them are found. Otherwise it throws,
 * naming the first id that was missing.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowArticleEcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnLike;

  @NonNull
  public final NBImageDraweeView imgEc;

  /**
   * Declared as AppCompatTextView, unlike the plain TextView fields, so the view with this id must
   * be an AppCompatTextView or a subclass of it, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtBeforeDiscountPrice;

  @NonNull
  public final AppCompatTextView txtCategoryBrand;

  @NonNull
  public final TextView txtDiscountRate;

  @NonNull
  public final AppCompatTextView txtIncludingPrice;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final TextView txtPoint;

  @NonNull
  public final TextView txtPointTitle;

  /**
   * Must be an AppCompatImageView for the same reason; btnLike needs only to be an ImageView.
   */
  @NonNull
  public final AppCompatImageView viewArrow;

  /**
   * A RelativeLayout that contains the point views, so showing or hiding it acts on the whole
   * point area.
   */
  @NonNull
  public final RelativeLayout viewPoint;

  private RowArticleEcBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnLike,
      @NonNull NBImageDraweeView imgEc, @NonNull AppCompatTextView txtBeforeDiscountPrice,
      @NonNull AppCompatTextView txtCategoryBrand, @NonNull TextView txtDiscountRate,
      @NonNull AppCompatTextView txtIncludingPrice, @NonNull AppCompatTextView txtName,
      @NonNull TextView txtPoint, @NonNull TextView txtPointTitle,
      @NonNull AppCompatImageView viewArrow, @NonNull RelativeLayout viewPoint) {
    this.rootView = rootView;
    this.btnLike = btnLike;
    this.imgEc = imgEc;
    this.txtBeforeDiscountPrice = txtBeforeDiscountPrice;
    this.txtCategoryBrand = txtCategoryBrand;
    this.txtDiscountRate = txtDiscountRate;
    this.txtIncludingPrice = txtIncludingPrice;
    this.txtName = txtName;
    this.txtPoint = txtPoint;
    this.txtPointTitle = txtPointTitle;
    this.viewArrow = viewArrow;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleEcBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleEcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root, which bind needs, while a non-null parent
    // still supplies layout params. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.row_article_ec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleEcBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = R.id.btn_like;
      // Each lookup's cast is inferred from the variable's type, so a view with the right id but
      // the wrong class throws ClassCastException rather than reaching the missing-id path.
      ImageView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.img_ec;
      NBImageDraweeView imgEc = ViewBindings.findChildViewById(rootView, id);
      if (imgEc == null) {
        break missingId;
      }

      id = R.id.txt_before_discount_price;
      // A view with this id that is a plain TextView and not an AppCompatTextView fails the
      // inferred cast here.
      AppCompatTextView txtBeforeDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtBeforeDiscountPrice == null) {
        break missingId;
      }

      id = R.id.txt_category_brand;
      AppCompatTextView txtCategoryBrand = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryBrand == null) {
        break missingId;
      }

      id = R.id.txt_discount_rate;
      TextView txtDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountRate == null) {
        break missingId;
      }

      id = R.id.txt_including_price;
      AppCompatTextView txtIncludingPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtIncludingPrice == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_point;
      TextView txtPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPoint == null) {
        break missingId;
      }

      id = R.id.txt_point_title;
      TextView txtPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPointTitle == null) {
        break missingId;
      }

      id = R.id.view_arrow;
      AppCompatImageView viewArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewArrow == null) {
        break missingId;
      }

      id = R.id.view_point;
      RelativeLayout viewPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPoint == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowArticleEcBinding((RelativeLayout) rootView, btnLike, imgEc,
          txtBeforeDiscountPrice, txtCategoryBrand, txtDiscountRate, txtIncludingPrice, txtName,
          txtPoint, txtPointTitle, viewArrow, viewPoint);
    }
    // id names the first null lookup, in the order like button, image, before-discount price,
    // category and brand, discount rate, including price, name, point, point title, arrow, point
    // area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
