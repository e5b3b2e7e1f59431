/*
 * Binds the row_simple_menu layout, a CardView root with fifteen child views. One of those
 * children is an included layout that gets its own binding. The inflate overloads pass the row to
 * bind. bind checks the IDs one by one in a fixed order and stops at the first one it cannot find,
 * then throws a NullPointerException that names that ID. The nested bookmark binding is created as
 * soon as its container view is found, so it can throw a failure of its own before the outer
 * lookups finish. The holder is built only after every lookup succeeds.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;

public final class RowSimpleMenuBinding implements ViewBinding {
  /**
   * getRoot() exposes this CardView, and the casts in bind require it to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NbButton btnChose;

  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final NBImageDraweeView imgDesign;

  /**
   * This is a binding, not a view. It wraps the view found under include_bookmark_button and gives
   * access to that included layout's own children.
   */
  @NonNull
  public final SalonMenuBookmarkButtonBinding includeBookmarkButton;

  @NonNull
  public final RelativeLayout layoutBookmark;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayoutCompat layoutTop;

  @NonNull
  public final AppCompatTextView txtDisabledButton;

  @NonNull
  public final AppCompatTextView txtDiscountPrice;

  @NonNull
  public final AppCompatTextView txtDuration;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtTaxExcluded;

  @NonNull
  public final AppCompatImageView viewArrow;

  @NonNull
  public final AppCompatTextView viewUnavailableBooking;

  @NonNull
  public final AppCompatTextView viewUnavailablePractitioner;

  private RowSimpleMenuBinding(@NonNull CardView rootView, @NonNull NbButton btnChose,
      @NonNull TextView btnDetail, @NonNull NBImageDraweeView imgDesign,
      @NonNull SalonMenuBookmarkButtonBinding includeBookmarkButton,
      @NonNull RelativeLayout layoutBookmark, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayoutCompat layoutTop, @NonNull AppCompatTextView txtDisabledButton,
      @NonNull AppCompatTextView txtDiscountPrice, @NonNull AppCompatTextView txtDuration,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtPrice,
      @NonNull AppCompatTextView txtTaxExcluded, @NonNull AppCompatImageView viewArrow,
      @NonNull AppCompatTextView viewUnavailableBooking,
      @NonNull AppCompatTextView viewUnavailablePractitioner) {
    this.rootView = rootView;
    this.btnChose = btnChose;
    this.btnDetail = btnDetail;
    this.imgDesign = imgDesign;
    this.includeBookmarkButton = includeBookmarkButton;
    this.layoutBookmark = layoutBookmark;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.txtDisabledButton = txtDisabledButton;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtDuration = txtDuration;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtTaxExcluded = txtTaxExcluded;
    this.viewArrow = viewArrow;
    this.viewUnavailableBooking = viewUnavailableBooking;
    this.viewUnavailablePractitioner = viewUnavailablePractitioner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSimpleMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSimpleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without being attached, so the returned view is the CardView itself.
    // bind relies on that.
    View root = inflater.inflate(R.layout.row_simple_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSimpleMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_chose;
      // findChildViewById returns the type of the variable it is assigned to. If a view under this
      // ID has a different type, the assignment fails with a ClassCastException rather than
      // returning null.
      NbButton btnChose = ViewBindings.findChildViewById(rootView, id);
      if (btnChose == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.img_design;
      NBImageDraweeView imgDesign = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign == null) {
        break missingId;
      }

      id = R.id.include_bookmark_button;
      // Only the included layout's container is checked here. Its own children are checked in the
      // nested bind call below.
      View includeBookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (includeBookmarkButton == null) {
        break missingId;
      }
      // This call runs before the remaining outer lookups. A missing child inside the included
      // layout makes SalonMenuBookmarkButtonBinding.bind fail first, so later outer IDs such as
      // layout_bookmark are never checked.
      SalonMenuBookmarkButtonBinding binding_includeBookmarkButton = SalonMenuBookmarkButtonBinding.bind(includeBookmarkButton);

      id = R.id.layout_bookmark;
      RelativeLayout layoutBookmark = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmark == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayoutCompat layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.txt_disabled_button;
      AppCompatTextView txtDisabledButton = ViewBindings.findChildViewById(rootView, id);
      if (txtDisabledButton == null) {
        break missingId;
      }

      id = R.id.txt_discount_price;
      AppCompatTextView txtDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountPrice == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      AppCompatTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_tax_excluded;
      AppCompatTextView txtTaxExcluded = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExcluded == null) {
        break missingId;
      }

      id = R.id.view_arrow;
      AppCompatImageView viewArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewArrow == null) {
        break missingId;
      }

      id = R.id.view_unavailable_booking;
      AppCompatTextView viewUnavailableBooking = ViewBindings.findChildViewById(rootView, id);
      if (viewUnavailableBooking == null) {
        break missingId;
      }

      id = R.id.view_unavailable_practitioner;
      AppCompatTextView viewUnavailablePractitioner = ViewBindings.findChildViewById(rootView, id);
      if (viewUnavailablePractitioner == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. All but the root and the nested binding are
      // AppCompatTextView or other view types, so several adjacent arguments share a type and a
      // swap would still compile.
      return new RowSimpleMenuBinding((CardView) rootView, btnChose, btnDetail, imgDesign,
          binding_includeBookmarkButton, layoutBookmark, layoutBottom, layoutTop, txtDisabledButton,
          txtDiscountPrice, txtDuration, txtName, txtPrice, txtTaxExcluded, viewArrow,
          viewUnavailableBooking, viewUnavailablePractitioner);
    }
    // id names the first lookup that failed. For example, if btn_chose through txt_name are found
    // but txt_price is not, the message names txt_price and later IDs go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
