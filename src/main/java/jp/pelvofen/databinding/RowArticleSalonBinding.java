/*
 * Binds the RelativeLayout root of the row_article_salon layout to typed references for twelve
 * child views. These are a salon image, a bookmark button with its count and layout, two booking
 * labels, name, price, introduction and station texts, a salon layout and a RecyclerView. Both
 * inflate overloads inflate the layout and pass the result to bind. bind checks each child in a
 * fixed order and builds the binding only when all of them are present. The first absent child
 * aborts binding with a NullPointerException carrying its resource name, so a partial binding is
 * never returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.salon.BookingLabelForCardView;
import jp.pelvofen.app.view.salon.BookingLabelView;
import jp.pelvofen.app.view.salon.SalonBookmarkButton;
import jp.pelvofen.app.view.salon.StationView;

public final class RowArticleSalonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SalonBookmarkButton btnBookmark;

  @NonNull
  public final BookingLabelForCardView imgReservation;

  @NonNull
  public final NBImageDraweeView imgSalon;

  @NonNull
  public final LinearLayout layoutBookmark;

  @NonNull
  public final RelativeLayout layoutSalon;

  /**
   * Only the RecyclerView itself is bound. Nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final BookingLabelView txtBooking;

  @NonNull
  public final TextView txtBookmarkCount;

  @NonNull
  public final TextView txtIntroduction;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final StationView txtStation;

  /**
   * Private so that instances come only from bind, after all twelve lookups have returned non-null
   * views.
   */
  private RowArticleSalonBinding(@NonNull RelativeLayout rootView,
      @NonNull SalonBookmarkButton btnBookmark,
      @NonNull BookingLabelForCardView imgReservation, @NonNull NBImageDraweeView imgSalon,
      @NonNull LinearLayout layoutBookmark, @NonNull RelativeLayout layoutSalon,
      @NonNull RecyclerView recyclerview, @NonNull BookingLabelView txtBooking,
      @NonNull TextView txtBookmarkCount, @NonNull TextView txtIntroduction, @NonNull TextView txtName,
      @NonNull TextView txtPrice, @NonNull StationView txtStation) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.imgReservation = imgReservation;
    this.imgSalon = imgSalon;
    this.layoutBookmark = layoutBookmark;
    this.layoutSalon = layoutSalon;
    this.recyclerview = recyclerview;
    this.txtBooking = txtBooking;
    this.txtBookmarkCount = txtBookmarkCount;
    this.txtIntroduction = txtIntroduction;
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
  public static RowArticleSalonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is never attached and the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater derive layout params for the root
    // without adding it yet.
    View root = inflater.inflate(R.layout.row_article_salon, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, because addView is called on the
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleSalonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The order of the lookups decides which missing child gets reported, because only the first
    // failure reaches the throw.
    missingId: {
      id = R.id.btn_bookmark;
      SalonBookmarkButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.img_reservation;
      BookingLabelForCardView imgReservation = ViewBindings.findChildViewById(rootView, id);
      if (imgReservation == null) {
        break missingId;
      }

      id = R.id.img_salon;
      NBImageDraweeView imgSalon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalon == null) {
        break missingId;
      }

      id = R.id.layout_bookmark;
      LinearLayout layoutBookmark = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookmark == null) {
        break missingId;
      }

      id = R.id.layout_salon;
      RelativeLayout layoutSalon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalon == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // Like every lookup here, this searches only below the root, so the root itself can never
      // match the id.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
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

      id = R.id.txt_introduction;
      TextView txtIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (txtIntroduction == null) {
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

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException even after all lookups succeed.
      return new RowArticleSalonBinding((RelativeLayout) rootView, btnBookmark, imgReservation,
          imgSalon, layoutBookmark, layoutSalon, recyclerview, txtBooking, txtBookmarkCount,
          txtIntroduction, txtName, txtPrice, txtStation);
    }
    // With both txt_price and txt_station absent, the break at txt_price comes first, so only
    // txt_price's name is reported. Once it is restored, the next bind reports txt_station.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
