/*
 * Gives typed access to the thirteen child views of the row_re_booking_menu layout, whose root is
 * a CardView: an image, price and caption text, an arrow image, two LabelFlexboxView children and
 * an unavailable-booking text view. inflate builds the tree and hands its root to bind, which
 * resolves each id in a fixed order. bind calls the private constructor only when all children
 * were found; the first missing id aborts with a NullPointerException naming it.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.LabelFlexboxView;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowReBookingMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView imgDesign;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final AppCompatTextView txtCaption;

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
  public final RelativeLayout viewCaption;

  @NonNull
  public final LabelFlexboxView viewDatetime;

  @NonNull
  public final LabelFlexboxView viewPractitioner;

  /**
   * Typed as AppCompatTextView, so the view under view_unavailable_booking must be of that class
   * or a subclass.
   */
  @NonNull
  public final AppCompatTextView viewUnavailableBooking;

  /**
   * Private, so instances come only from bind after each of the thirteen arguments has been found.
   */
  private RowReBookingMenuBinding(@NonNull CardView rootView, @NonNull NBImageDraweeView imgDesign,
      @NonNull LinearLayout layoutPrice, @NonNull AppCompatTextView txtCaption,
      @NonNull AppCompatTextView txtDiscountPrice, @NonNull AppCompatTextView txtDuration,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtPrice,
      @NonNull AppCompatTextView txtTaxExcluded, @NonNull AppCompatImageView viewArrow,
      @NonNull RelativeLayout viewCaption, @NonNull LabelFlexboxView viewDatetime,
      @NonNull LabelFlexboxView viewPractitioner,
      @NonNull AppCompatTextView viewUnavailableBooking) {
    this.rootView = rootView;
    this.imgDesign = imgDesign;
    this.layoutPrice = layoutPrice;
    this.txtCaption = txtCaption;
    this.txtDiscountPrice = txtDiscountPrice;
    this.txtDuration = txtDuration;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtTaxExcluded = txtTaxExcluded;
    this.viewArrow = viewArrow;
    this.viewCaption = viewCaption;
    this.viewDatetime = viewDatetime;
    this.viewPractitioner = viewPractitioner;
    this.viewUnavailableBooking = viewUnavailableBooking;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReBookingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nothing, so layout parameters on the root are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReBookingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the CardView row rather than parent; parent,
    // if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.row_re_booking_menu, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReBookingMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id, so leaving the block by break keeps the first missing id
    // in this order; for example, with img_design through txt_tax_excluded present and view_arrow
    // absent, the message names view_arrow and the remaining four ids are never checked.
    missingId: {
      id = R.id.img_design;
      // findChildViewById searches rootView's descendants, not rootView itself, and the assignment
      // casts to the declared type, so a mismatched class throws ClassCastException.
      NBImageDraweeView imgDesign = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign == null) {
        break missingId;
      }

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

      id = R.id.view_caption;
      RelativeLayout viewCaption = ViewBindings.findChildViewById(rootView, id);
      if (viewCaption == null) {
        break missingId;
      }

      id = R.id.view_datetime;
      // view_datetime and view_practitioner share the LabelFlexboxView type but are distinct ids,
      // each checked on its own.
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

      // The root must be a CardView for this cast to succeed.
      return new RowReBookingMenuBinding((CardView) rootView, imgDesign, layoutPrice, txtCaption,
          txtDiscountPrice, txtDuration, txtName, txtPrice, txtTaxExcluded, viewArrow, viewCaption,
          viewDatetime, viewPractitioner, viewUnavailableBooking);
    }
    // Only reached through a break; getResourceName maps the stored id to a package:id/name string
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
