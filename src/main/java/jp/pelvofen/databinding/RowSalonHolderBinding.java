/*
 * Binds a salon row whose RelativeLayout root holds eleven required children, several of them
 * app-specific view classes, and exposes each one as a public final field. An inflate overload
 * builds the tree from R.layout.row_salon_holder and passes it to bind. bind looks up the children
 * one by one, in alphabetical order of their id names. It builds the object through the private
 * constructor only after every lookup succeeds; otherwise it throws NullPointerException naming
 * the first missing id. Callers can read and update the views through the fields, but they cannot
 * swap in other views.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.salon.BookingLabelForCardView;
import jp.pelvofen.app.view.salon.BookingLabelView;
import jp.pelvofen.app.view.salon.SalonBookmarkButton;
import jp.pelvofen.app.view.salon.StationView;

public final class RowSalonHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgBookmark;

  @NonNull
  public final SalonBookmarkButton btnBookmark;

  /**
   * Holds the view found under img_reservation, typed as BookingLabelForCardView rather than as an
   * ImageView.
   */
  @NonNull
  public final BookingLabelForCardView imgReservation;

  @NonNull
  public final NBImageDraweeView imgSalonIcon;

  @NonNull
  public final LinearLayout layoutBookmark;

  @NonNull
  public final BookingLabelView txtBooking;

  @NonNull
  public final TextView txtBookmarkCount;

  @NonNull
  public final TextView txtHeadline;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final StationView txtStation;

  /**
   * Private, so bind is the only path that produces a holder, and only after all eleven lookups
   * have returned non-null views.
   */
  private RowSalonHolderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgBookmark,
      @NonNull SalonBookmarkButton btnBookmark,
      @NonNull BookingLabelForCardView imgReservation, @NonNull NBImageDraweeView imgSalonIcon,
      @NonNull LinearLayout layoutBookmark, @NonNull BookingLabelView txtBooking,
      @NonNull TextView txtBookmarkCount, @NonNull TextView txtHeadline, @NonNull TextView txtName,
      @NonNull TextView txtPrice, @NonNull StationView txtStation) {
    this.rootView = rootView;
    this.bgBookmark = bgBookmark;
    this.btnBookmark = btnBookmark;
    this.imgReservation = imgReservation;
    this.imgSalonIcon = imgSalonIcon;
    this.layoutBookmark = layoutBookmark;
    this.txtBooking = txtBooking;
    this.txtBookmarkCount = txtBookmarkCount;
    this.txtHeadline = txtHeadline;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtStation = txtStation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true, the later addView call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_salon_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The existing lookup order decides which id appears in the error. For example, if both
    // txt_name and txt_price are absent, the loop stops at txt_name, and txt_price is never
    // searched.
    missingId: {
      id = R.id.bg_bookmark;
      ImageView bgBookmark = ViewBindings.findChildViewById(rootView, id);
      if (bgBookmark == null) {
        break missingId;
      }

      id = R.id.btn_bookmark;
      // The lookup's generic result is assigned straight to SalonBookmarkButton, so a view with
      // this id but of another class fails with ClassCastException, not with the missing-view
      // error.
      SalonBookmarkButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.img_reservation;
      BookingLabelForCardView imgReservation = ViewBindings.findChildViewById(rootView, id);
      if (imgReservation == null) {
        break missingId;
      }

      id = R.id.img_salon_icon;
      NBImageDraweeView imgSalonIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalonIcon == null) {
        break missingId;
      }

      id = R.id.layout_bookmark;
      LinearLayout layoutBookmark = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmark == null) {
        break missingId;
      }

      id = R.id.txt_booking;
      BookingLabelView txtBooking = ViewBindings.findChildViewById(rootView, id);
      if (txtBooking == null) {
        break missingId;
      }

      id = R.id.txt_bookmark_count;
      TextView txtBookmarkCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkCount == null) {
        break missingId;
      }

      id = R.id.txt_headline;
      TextView txtHeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtHeadline == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_station;
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // after every child lookup has passed.
      return new RowSalonHolderBinding((RelativeLayout) rootView, bgBookmark, btnBookmark,
          imgReservation, imgSalonIcon, layoutBookmark, txtBooking, txtBookmarkCount, txtHeadline,
          txtName, txtPrice, txtStation);
    }
    // getResourceName turns the saved int id into a name such as package:id/txt_station, so the
    // message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
