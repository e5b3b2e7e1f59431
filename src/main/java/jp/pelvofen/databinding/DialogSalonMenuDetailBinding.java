/*
 * Binds the dialog_salon_menu_detail layout: a RelativeLayout root with twenty required children.
 * These are buttons, an image, price and duration texts, caption views, two flexbox label views,
 * two unavailability texts, a scroll view and an included bookmark button. inflate always builds
 * the tree and passes it to bind. bind is the only path to the private constructor, and it calls
 * that constructor only after every lookup has returned a view. Each field is public, final and
 * non-null once an instance exists, so callers read the fields directly without null checks. The
 * bookmark button is held as its own binding, and its inner views are reached through it.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.LabelFlexboxView;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogSalonMenuDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnChose;

  /**
   * Typed as TextView, not NbButton like btnChose, so only TextView members are available through
   * this field.
   */
  @NonNull
  public final TextView btnExit;

  @NonNull
  public final NBImageDraweeView imgDesign;

  /**
   * A nested binding for the included bookmark layout; that layout's root is reached through this
   * binding, not through a View field here.
   */
  @NonNull
  public final SalonMenuBookmarkButtonBinding includeBookmarkButton;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final AppCompatTextView txtCaption;

  @NonNull
  public final AppCompatTextView txtDisabledButton;

  @NonNull
  public final AppCompatTextView txtDiscountPrice;

  @NonNull
  public final AppCompatTextView txtDuration;

  @NonNull
  public final AppCompatTextView txtMoreDesign;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtTaxExcluded;

  @NonNull
  public final AppCompatImageView viewArrow;

  @NonNull
  public final RelativeLayout viewCaption;

  /**
   * viewDatetime and viewPractitioner share the LabelFlexboxView type but are bound to different
   * ids, view_datetime and view_practitioner.
   */
  @NonNull
  public final LabelFlexboxView viewDatetime;

  @NonNull
  public final LabelFlexboxView viewPractitioner;

  @NonNull
  public final AppCompatTextView viewUnavailableBooking;

  @NonNull
  public final AppCompatTextView viewUnavailablePractitioner;

  /**
   * Many parameters share the AppCompatTextView type, so swapping two of them would still compile.
   * The argument order in bind must stay matched to this parameter list.
   */
  private DialogSalonMenuDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnChose, @NonNull TextView btnExit,
      @NonNull NBImageDraweeView imgDesign,
      @NonNull SalonMenuBookmarkButtonBinding includeBookmarkButton,
      @NonNull LinearLayout layoutPrice, @NonNull NestedScrollView nestedScrollView,
      @NonNull AppCompatTextView txtCaption, @NonNull AppCompatTextView txtDisabledButton,
      @NonNull AppCompatTextView txtDiscountPrice, @NonNull AppCompatTextView txtDuration,
      @NonNull AppCompatTextView txtMoreDesign, @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtPrice, @NonNull AppCompatTextView txtTaxExcluded,
      @NonNull AppCompatImageView viewArrow, @NonNull RelativeLayout viewCaption,
      @NonNull LabelFlexboxView viewDatetime, @NonNull LabelFlexboxView viewPractitioner,
      @NonNull AppCompatTextView viewUnavailableBooking,
      @NonNull AppCompatTextView viewUnavailablePractitioner) {
    this.rootView = rootView;
    this.btnChose = btnChose;
    this.btnExit = btnExit;
    this.imgDesign = imgDesign;
    this.includeBookmarkButton = includeBookmarkButton;
    this.layoutPrice = layoutPrice;
    this.nestedScrollView = nestedScrollView;
    this.txtCaption = txtCaption;
    this.txtDisabledButton = txtDisabledButton;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtDuration = txtDuration;
    this.txtMoreDesign = txtMoreDesign;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtTaxExcluded = txtTaxExcluded;
    this.viewArrow = viewArrow;
    this.viewCaption = viewCaption;
    this.viewDatetime = viewDatetime;
    this.viewPractitioner = viewPractitioner;
    this.viewUnavailableBooking = viewUnavailableBooking;
    this.viewUnavailablePractitioner = viewUnavailablePractitioner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSalonMenuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSalonMenuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added afterwards, and only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_salon_menu_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSalonMenuDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in the alphabetical order of the field names. If txt_caption and txt_price
    // are both absent, only txt_caption is reported, because its lookup comes first.
    missingId: {
      id = R.id.btn_chose;
      NbButton btnChose = ViewBindings.findChildViewById(rootView, id);
      if (btnChose == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      // The btn_exit view is assigned as a TextView. If a view of an unrelated class has that id,
      // the assignment throws ClassCastException instead of taking the missing-view path.
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.img_design;
      NBImageDraweeView imgDesign = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign == null) {
        break missingId;
      }

      id = R.id.include_bookmark_button;
      View includeBookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (includeBookmarkButton == null) {
        break missingId;
      }
      // The include is wrapped right after its null check, so a failure inside the bookmark
      // layout's bind propagates before layout_price and the later ids are checked.
      SalonMenuBookmarkButtonBinding binding_includeBookmarkButton = SalonMenuBookmarkButtonBinding.bind(includeBookmarkButton);

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others, so the id in the layout must be
      // exactly nestedScrollView for the lookup to succeed.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.txt_caption;
      AppCompatTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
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

      id = R.id.txt_more_design;
      AppCompatTextView txtMoreDesign = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreDesign == null) {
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

      id = R.id.view_caption;
      RelativeLayout viewCaption = ViewBindings.findChildViewById(rootView, id);
      if (viewCaption == null) {
        break missingId;
      }

      id = R.id.view_datetime;
      LabelFlexboxView viewDatetime = ViewBindings.findChildViewById(rootView, id);
      if (viewDatetime == null) {
        break missingId;
      }

      id = R.id.view_practitioner;
      LabelFlexboxView viewPractitioner = ViewBindings.findChildViewById(rootView, id);
      if (viewPractitioner == null) {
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

      // The RelativeLayout cast runs only after all twenty lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new DialogSalonMenuDetailBinding((RelativeLayout) rootView, btnChose, btnExit,
          imgDesign, binding_includeBookmarkButton, layoutPrice, nestedScrollView, txtCaption,
          txtDisabledButton, txtDiscountPrice, txtDuration, txtMoreDesign, txtName, txtPrice,
          txtTaxExcluded, viewArrow, viewCaption, viewDatetime, viewPractitioner,
          viewUnavailableBooking, viewUnavailablePractitioner);
    }
    // For example, if btn_chose through txt_price are present and txt_tax_excluded is absent, the
    // break leaves id at R.id.txt_tax_excluded. getResourceName then turns it into a name of the
    // form package:id/txt_tax_excluded for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
