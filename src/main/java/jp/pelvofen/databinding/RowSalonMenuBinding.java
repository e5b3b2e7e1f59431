/*
 * Binds a salon menu row with a LinearLayout root, holding eighteen required children and exposing
 * each through a public final field. One child is an include, bound through
 * SalonMenuBookmarkButtonBinding.bind. An inflate overload builds the tree from
 * R.layout.row_salon_menu and calls bind. bind walks the ids in alphabetical order of their names
 * and stops at the first one not found, throwing NullPointerException with that id's resource
 * name. RowSalonMenuCardBinding and RowSalonMenuBookmarkedBinding call this bind on their included
 * menu view, so the same id rules apply there.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.LabelFlexboxView;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;

public final class RowSalonMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NbButton btnChose;

  @NonNull
  public final NBImageDraweeView imgDesign;

  /**
   * A nested binding, not a view. Its views are reached through its own fields after
   * SalonMenuBookmarkButtonBinding.bind has wrapped the included root.
   */
  @NonNull
  public final SalonMenuBookmarkButtonBinding includeBookmarkButton;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final AppCompatTextView txtCaption;

  @NonNull
  public final AppCompatTextView txtDisabledButton;

  @NonNull
  public final AppCompatTextView txtDiscountPrice;

  @NonNull
  public final AppCompatTextView txtDuration;

  /**
   * The field is typed NbButton even though its name starts with txt, so callers get the NbButton
   * found under txt_more_design.
   */
  @NonNull
  public final NbButton txtMoreDesign;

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
   * Both viewDatetime and viewPractitioner are LabelFlexboxView instances, found under the
   * separate ids view_datetime and view_practitioner.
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
   * Private, so instances come only from bind, after all eighteen lookups and the nested bind have
   * succeeded.
   */
  private RowSalonMenuBinding(@NonNull LinearLayout rootView, @NonNull NbButton btnChose,
      @NonNull NBImageDraweeView imgDesign,
      @NonNull SalonMenuBookmarkButtonBinding includeBookmarkButton,
      @NonNull LinearLayout layoutPrice, @NonNull AppCompatTextView txtCaption,
      @NonNull AppCompatTextView txtDisabledButton,
      @NonNull AppCompatTextView txtDiscountPrice, @NonNull AppCompatTextView txtDuration,
      @NonNull NbButton txtMoreDesign, @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtPrice, @NonNull AppCompatTextView txtTaxExcluded,
      @NonNull AppCompatImageView viewArrow, @NonNull RelativeLayout viewCaption,
      @NonNull LabelFlexboxView viewDatetime, @NonNull LabelFlexboxView viewPractitioner,
      @NonNull AppCompatTextView viewUnavailableBooking,
      @NonNull AppCompatTextView viewUnavailablePractitioner) {
    this.rootView = rootView;
    this.btnChose = btnChose;
    this.imgDesign = imgDesign;
    this.includeBookmarkButton = includeBookmarkButton;
    this.layoutPrice = layoutPrice;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching happens only through addView. With
    // attachToParent true and a null parent, that call throws NullPointerException.
    View root = inflater.inflate(R.layout.row_salon_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order. For example, if txt_duration and view_arrow are both absent,
    // id holds R.id.txt_duration when the break happens, so only txt_duration is reported.
    missingId: {
      id = R.id.btn_chose;
      // The generic lookup result is assigned straight to the declared type, so a view of another
      // class under btn_chose throws ClassCastException instead of taking the missing-view path.
      NbButton btnChose = ViewBindings.findChildViewById(rootView, id);
      if (btnChose == null) {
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
      // The nested bind runs at once, so any failure inside the included layout throws from that
      // call. Then the message names the inner id, and the ids after include_bookmark_button are
      // not checked.
      SalonMenuBookmarkButtonBinding binding_includeBookmarkButton = SalonMenuBookmarkButtonBinding.bind(includeBookmarkButton);

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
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
      NbButton txtMoreDesign = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a LinearLayout. When another layout includes this row, the included root
      // must also be a LinearLayout, or the cast throws ClassCastException.
      return new RowSalonMenuBinding((LinearLayout) rootView, btnChose, imgDesign,
          binding_includeBookmarkButton, layoutPrice, txtCaption, txtDisabledButton, txtDiscountPrice,
          txtDuration, txtMoreDesign, txtName, txtPrice, txtTaxExcluded, viewArrow, viewCaption,
          viewDatetime, viewPractitioner, viewUnavailableBooking, viewUnavailablePractitioner);
    }
    // The last id assigned before the break is the one turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
