/*
 * Binds the row_nailnote layout to typed view references. inflate expands the layout and hands its
 * root to bind. bind looks up sixteen ids under that root and wraps the results, plus the root
 * cast to NestedScrollView, in an instance. The included swiping layout is exposed as its own
 * LayoutImageSwipingBinding, not as a plain view. The constructor is private and bind calls it
 * only after every lookup has returned non-null, so each instance holds all the views it looked
 * up.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;
import jp.pelvofen.app.view.salon.StationView;

public final class RowNailnoteBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as NestedScrollView because bind casts it to that type;
   * getRoot returns this reference.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout btnArrowLeft;

  @NonNull
  public final RelativeLayout btnArrowRight;

  @NonNull
  public final NbButton btnEdit;

  @NonNull
  public final NbButton btnReservation;

  @NonNull
  public final View divider;

  @NonNull
  public final NBImageDraweeView imgSalon;

  /**
   * Wraps the view found under include_layout_image_swiping; the included layout's children are
   * reached through this nested binding, not through fields of this class.
   */
  @NonNull
  public final LayoutImageSwipingBinding includeLayoutImageSwiping;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final TextView layoutEmptyData;

  /**
   * Looked up by layout_image_swiping, an id distinct from include_layout_image_swiping, so this
   * field and includeLayoutImageSwiping come from independent lookups.
   */
  @NonNull
  public final RelativeLayout layoutImageSwiping;

  @NonNull
  public final RelativeLayout layoutSalon;

  @NonNull
  public final TextView txtPractitioner;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtSalonName;

  @NonNull
  public final StationView txtStation;

  @NonNull
  public final TextView txtTime;

  /**
   * Stores the references it is given without checking them; bind has already done the null
   * checks.
   */
  private RowNailnoteBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout btnArrowLeft, @NonNull RelativeLayout btnArrowRight,
      @NonNull NbButton btnEdit, @NonNull NbButton btnReservation, @NonNull View divider,
      @NonNull NBImageDraweeView imgSalon, @NonNull LayoutImageSwipingBinding includeLayoutImageSwiping,
      @NonNull LinearLayout layoutDetail, @NonNull TextView layoutEmptyData,
      @NonNull RelativeLayout layoutImageSwiping, @NonNull RelativeLayout layoutSalon,
      @NonNull TextView txtPractitioner, @NonNull TextView txtPrice, @NonNull TextView txtSalonName,
      @NonNull StationView txtStation, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.btnArrowLeft = btnArrowLeft;
    this.btnArrowRight = btnArrowRight;
    this.btnEdit = btnEdit;
    this.btnReservation = btnReservation;
    this.divider = divider;
    this.imgSalon = imgSalon;
    this.includeLayoutImageSwiping = includeLayoutImageSwiping;
    this.layoutDetail = layoutDetail;
    this.layoutEmptyData = layoutEmptyData;
    this.layoutImageSwiping = layoutImageSwiping;
    this.layoutSalon = layoutSalon;
    this.txtPractitioner = txtPractitioner;
    this.txtPrice = txtPrice;
    this.txtSalonName = txtSalonName;
    this.txtStation = txtStation;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNailnoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout params against, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNailnoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params and
    // attaching is done explicitly below; callers must pass a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_nailnote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound the same way whether or not it was attached, so the same lookups and
    // failures apply.
    return bind(root);
  }

  @NonNull
  public static RowNailnoteBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // The checks run in this fixed order, so if both btn_edit and txt_time are absent the error
      // reports btn_edit.
      id = R.id.btn_arrow_left;
      RelativeLayout btnArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowLeft == null) {
        break missingId;
      }

      id = R.id.btn_arrow_right;
      RelativeLayout btnArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (btnArrowRight == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      NbButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_reservation;
      NbButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_salon;
      NBImageDraweeView imgSalon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalon == null) {
        break missingId;
      }

      id = R.id.include_layout_image_swiping;
      // Found as a plain View first; only after the null check passes is it handed to
      // LayoutImageSwipingBinding.bind, so a missing include is reported here under its own id.
      View includeLayoutImageSwiping = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutImageSwiping == null) {
        break missingId;
      }
      LayoutImageSwipingBinding binding_includeLayoutImageSwiping = LayoutImageSwipingBinding.bind(includeLayoutImageSwiping);

      id = R.id.layout_detail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.layout_empty_data;
      TextView layoutEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyData == null) {
        break missingId;
      }

      id = R.id.layout_image_swiping;
      RelativeLayout layoutImageSwiping = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageSwiping == null) {
        break missingId;
      }

      id = R.id.layout_salon;
      RelativeLayout layoutSalon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalon == null) {
        break missingId;
      }

      id = R.id.txt_practitioner;
      TextView txtPractitioner = ViewBindings.findChildViewById(rootView, id);
      if (txtPractitioner == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_salon_name;
      TextView txtSalonName = ViewBindings.findChildViewById(rootView, id);
      if (txtSalonName == null) {
        break missingId;
      }

      id = R.id.txt_station;
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // A layout whose root is not a NestedScrollView fails at this cast with ClassCastException
      // rather than with the missing-view message.
      return new RowNailnoteBinding((NestedScrollView) rootView, btnArrowLeft, btnArrowRight,
          btnEdit, btnReservation, divider, imgSalon, binding_includeLayoutImageSwiping,
          layoutDetail, layoutEmptyData, layoutImageSwiping, layoutSalon, txtPractitioner, txtPrice,
          txtSalonName, txtStation, txtTime);
    }
    // Converts the numeric id into its resource name of the form package:id/entry, for example
    // ending in id/txt_time, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
