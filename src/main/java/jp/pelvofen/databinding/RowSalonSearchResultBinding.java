/*
 * Wraps the row_salon_search_result card layout in a holder of typed references. It holds
 * seventeen children: buttons, three photo views, a reservation label, header and footer
 * containers, two RecyclerViews, text views, a station view and a nested badges binding. inflate
 * creates the tree and passes its CardView root to bind. bind resolves each child by ID in a fixed
 * order and builds the included badge layout's own binding along the way. The private constructor
 * stores the results, so a binding exists only when every lookup succeeds.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.salon.BookingLabelForCardView;
import jp.pelvofen.app.view.salon.SalonBookmarkButton2;
import jp.pelvofen.app.view.salon.StationView;

public final class RowSalonSearchResultBinding implements ViewBinding {
  /**
   * The root is a CardView here, unlike the RelativeLayout roots of the sibling row bindings, and
   * getRoot returns this type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final SalonBookmarkButton2 btnBookmark;

  @NonNull
  public final View divider;

  @NonNull
  public final NBImageDraweeView imgPhoto1;

  @NonNull
  public final NBImageDraweeView imgPhoto2;

  @NonNull
  public final NBImageDraweeView imgPhoto3;

  @NonNull
  public final BookingLabelForCardView imgReservation;

  /**
   * A binding object rather than a view: its own fields give access to the badge views, and its
   * getRoot is the included view found under include_row_salon_badges.
   */
  @NonNull
  public final RowSalonBadgesBinding includeRowSalonBadges;

  @NonNull
  public final LinearLayoutCompat layoutFooter;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recyclerviewItems;

  @NonNull
  public final AppCompatTextView txtBookmarkCount;

  @NonNull
  public final AppCompatTextView txtHeadline;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtReviewCount;

  @NonNull
  public final StationView txtStation;

  /**
   * Called only from bind once every child, including the badge binding, is in hand.
   */
  private RowSalonSearchResultBinding(@NonNull CardView rootView, @NonNull TextView btnAll,
      @NonNull SalonBookmarkButton2 btnBookmark, @NonNull View divider,
      @NonNull NBImageDraweeView imgPhoto1, @NonNull NBImageDraweeView imgPhoto2,
      @NonNull NBImageDraweeView imgPhoto3, @NonNull BookingLabelForCardView imgReservation,
      @NonNull RowSalonBadgesBinding includeRowSalonBadges,
      @NonNull LinearLayoutCompat layoutFooter, @NonNull RelativeLayout layoutHeader,
      @NonNull RecyclerView recyclerview, @NonNull RecyclerView recyclerviewItems,
      @NonNull AppCompatTextView txtBookmarkCount, @NonNull AppCompatTextView txtHeadline,
      @NonNull AppCompatTextView txtName, @NonNull AppCompatTextView txtReviewCount,
      @NonNull StationView txtStation) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnBookmark = btnBookmark;
    this.divider = divider;
    this.imgPhoto1 = imgPhoto1;
    this.imgPhoto2 = imgPhoto2;
    this.imgPhoto3 = imgPhoto3;
    this.imgReservation = imgReservation;
    this.includeRowSalonBadges = includeRowSalonBadges;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.recyclerview = recyclerview;
    this.recyclerviewItems = recyclerviewItems;
    this.txtBookmarkCount = txtBookmarkCount;
    this.txtHeadline = txtHeadline;
    this.txtName = txtName;
    this.txtReviewCount = txtReviewCount;
    this.txtStation = txtStation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for LayoutParams only; attaching is done separately so that inflate returns
    // the card itself for bind to search.
    View root = inflater.inflate(R.layout.row_salon_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in field order from btn_all to txt_station. The first one that returns null
    // decides which ID the exception names, and later children are not searched.
    missingId: {
      id = R.id.btn_all;
      // The variable's type fixes the cast, so a view with this ID that is not a TextView throws
      // ClassCastException here.
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_bookmark;
      // Custom view classes such as SalonBookmarkButton2 are cast the same way. The layout must
      // declare exactly this class, or a subclass, for the ID.
      SalonBookmarkButton2 btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_photo_1;
      NBImageDraweeView imgPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto1 == null) {
        break missingId;
      }

      id = R.id.img_photo_2;
      NBImageDraweeView imgPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto2 == null) {
        break missingId;
      }

      id = R.id.img_photo_3;
      NBImageDraweeView imgPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto3 == null) {
        break missingId;
      }

      id = R.id.img_reservation;
      BookingLabelForCardView imgReservation = ViewBindings.findChildViewById(rootView, id);
      if (imgReservation == null) {
        break missingId;
      }

      id = R.id.include_row_salon_badges;
      // The included layout's root is fetched as a plain View because only its presence is checked
      // here before it is passed on.
      View includeRowSalonBadges = ViewBindings.findChildViewById(rootView, id);
      if (includeRowSalonBadges == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, and nothing here catches an exception
      // from it, so such an exception leaves bind before layout_footer is searched.
      RowSalonBadgesBinding binding_includeRowSalonBadges = RowSalonBadgesBinding.bind(includeRowSalonBadges);

      id = R.id.layout_footer;
      LinearLayoutCompat layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview_items;
      RecyclerView recyclerviewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewItems == null) {
        break missingId;
      }

      id = R.id.txt_bookmark_count;
      AppCompatTextView txtBookmarkCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBookmarkCount == null) {
        break missingId;
      }

      id = R.id.txt_headline;
      AppCompatTextView txtHeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtHeadline == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_review_count;
      AppCompatTextView txtReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (txtReviewCount == null) {
        break missingId;
      }

      id = R.id.txt_station;
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      // The CardView cast runs last, after all children are found, so a wrong root type shows up
      // as ClassCastException rather than the missing-view error.
      return new RowSalonSearchResultBinding((CardView) rootView, btnAll, btnBookmark, divider,
          imgPhoto1, imgPhoto2, imgPhoto3, imgReservation, binding_includeRowSalonBadges,
          layoutFooter, layoutHeader, recyclerview, recyclerviewItems, txtBookmarkCount,
          txtHeadline, txtName, txtReviewCount, txtStation);
    }
    // For example, "jp.pelvofen:id/txt_station" when the station view is missing. The type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
