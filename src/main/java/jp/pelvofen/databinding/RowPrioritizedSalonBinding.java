/*
 * Holds typed references to the views of the row_prioritized_salon layout: a CardView root with a
 * bookmark button, three photo views, a reservation label, header and footer layouts, a nested
 * RecyclerView and several text views. Both inflate overloads build the view tree from the layout
 * resource and pass it to bind. bind looks up every required child by id and either returns a
 * fully populated instance or throws, naming the first id it could not find.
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

public final class RowPrioritizedSalonBinding implements ViewBinding {
  /**
   * The layout's root is typed as CardView because bind casts the passed view to that type, and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SalonBookmarkButton2 btnBookmark;

  @NonNull
  public final NBImageDraweeView imgPhoto1;

  @NonNull
  public final NBImageDraweeView imgPhoto2;

  @NonNull
  public final NBImageDraweeView imgPhoto3;

  @NonNull
  public final BookingLabelForCardView imgReservation;

  @NonNull
  public final LinearLayoutCompat layoutFooter;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView txtBookmarkCount;

  @NonNull
  public final AppCompatTextView txtHeadline;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final TextView txtPr;

  @NonNull
  public final AppCompatTextView txtReviewCount;

  @NonNull
  public final StationView txtStation;

  /**
   * Within this class only bind calls this constructor, and only after every lookup has succeeded,
   * so each field is non-null once an instance exists.
   */
  private RowPrioritizedSalonBinding(@NonNull CardView rootView,
      @NonNull SalonBookmarkButton2 btnBookmark, @NonNull NBImageDraweeView imgPhoto1,
      @NonNull NBImageDraweeView imgPhoto2, @NonNull NBImageDraweeView imgPhoto3,
      @NonNull BookingLabelForCardView imgReservation, @NonNull LinearLayoutCompat layoutFooter,
      @NonNull RelativeLayout layoutHeader, @NonNull RecyclerView recyclerview,
      @NonNull AppCompatTextView txtBookmarkCount, @NonNull AppCompatTextView txtHeadline,
      @NonNull AppCompatTextView txtName, @NonNull TextView txtPr,
      @NonNull AppCompatTextView txtReviewCount, @NonNull StationView txtStation) {
    this.rootView = rootView;
    this.btnBookmark = btnBookmark;
    this.imgPhoto1 = imgPhoto1;
    this.imgPhoto2 = imgPhoto2;
    this.imgPhoto3 = imgPhoto3;
    this.imgReservation = imgReservation;
    this.layoutFooter = layoutFooter;
    this.layoutHeader = layoutHeader;
    this.recyclerview = recyclerview;
    this.txtBookmarkCount = txtBookmarkCount;
    this.txtHeadline = txtHeadline;
    this.txtName = txtName;
    this.txtPr = txtPr;
    this.txtReviewCount = txtReviewCount;
    this.txtStation = txtStation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static RowPrioritizedSalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it never attaches the view itself. The parent, when given,
   * only supplies layout params, and attaching is done explicitly below so that bind always
   * receives the layout root rather than the parent.
   */
  @NonNull
  public static RowPrioritizedSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_prioritized_salon, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen children in a fixed order, and the first lookup that returns null stops
   * the search. Only that id is reported, even if later ones are missing too.
   */
  @NonNull
  public static RowPrioritizedSalonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that, after any break, it still holds the id that just
      // failed.
      id = R.id.btn_bookmark;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when rootView is not a ViewGroup or no view matches.
      SalonBookmarkButton2 btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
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

      id = R.id.txt_pr;
      TextView txtPr = ViewBindings.findChildViewById(rootView, id);
      if (txtPr == null) {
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

      // The cast throws ClassCastException if rootView is not a CardView, even when every child id
      // was found beneath it.
      return new RowPrioritizedSalonBinding((CardView) rootView, btnBookmark, imgPhoto1, imgPhoto2,
          imgPhoto3, imgReservation, layoutFooter, layoutHeader, recyclerview, txtBookmarkCount,
          txtHeadline, txtName, txtPr, txtReviewCount, txtStation);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // form, so a layout that lacks txt_station but holds the other thirteen views fails here with
    // a message naming txt_station.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than as a null field, so no partly
    // bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
