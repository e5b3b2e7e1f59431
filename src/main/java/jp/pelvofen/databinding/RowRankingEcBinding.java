/*
 * Wraps the row_ranking_ec layout, whose root is a RelativeLayout, in final typed references to
 * its image, text views and ranking-number include. inflate builds the tree and passes its root to
 * bind, which resolves each id in order and turns the include into a RankingNumberBinding. The
 * binding is constructed only when all eight children exist; the first absent id ends binding with
 * a NullPointerException naming it.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowRankingEcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView img;

  @NonNull
  public final RankingNumberBinding includeRankingNumber;

  /**
   * Declared as AppCompatTextView, unlike the plain TextView fields, so the view under this id
   * must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView txtCategoryBrand;

  @NonNull
  public final TextView txtDiscountRate;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final TextView txtNotAvailable;

  @NonNull
  public final TextView txtPoint;

  @NonNull
  public final TextView txtPrice;

  private RowRankingEcBinding(@NonNull RelativeLayout rootView, @NonNull NBImageDraweeView img,
      @NonNull RankingNumberBinding includeRankingNumber,
      @NonNull AppCompatTextView txtCategoryBrand, @NonNull TextView txtDiscountRate,
      @NonNull AppCompatTextView txtName, @NonNull TextView txtNotAvailable,
      @NonNull TextView txtPoint, @NonNull TextView txtPrice) {
    this.rootView = rootView;
    this.img = img;
    this.includeRankingNumber = includeRankingNumber;
    this.txtCategoryBrand = txtCategoryBrand;
    this.txtDiscountRate = txtDiscountRate;
    this.txtName = txtName;
    this.txtNotAvailable = txtNotAvailable;
    this.txtPoint = txtPoint;
    this.txtPrice = txtPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRankingEcBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRankingEcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row root for bind; a true attachToParent
    // with a null parent throws on the addView call below.
    View root = inflater.inflate(R.layout.row_ranking_ec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRankingEcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, on a break, it names the view that was missing;
    // with img present but include_ranking_number absent, the message reports
    // include_ranking_number.
    missingId: {
      id = R.id.img;
      NBImageDraweeView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.include_ranking_number;
      View includeRankingNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeRankingNumber == null) {
        break missingId;
      }
      // Called only after the null check above, so RankingNumberBinding.bind always receives a
      // found view.
      RankingNumberBinding binding_includeRankingNumber = RankingNumberBinding.bind(includeRankingNumber);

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

      id = R.id.txt_name;
      // Inferred as AppCompatTextView from this assignment; a view of an unrelated class under
      // txt_name would throw ClassCastException here.
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires a RelativeLayout root; otherwise it throws ClassCastException.
      return new RowRankingEcBinding((RelativeLayout) rootView, img, binding_includeRankingNumber,
          txtCategoryBrand, txtDiscountRate, txtName, txtNotAvailable, txtPoint, txtPrice);
    }
    // Runs only after a break and turns the stored id into a package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
