/*
 * Binds the row_reservation_history layout: a CardView root with twenty-two named descendants,
 * among them three NbButtons, a NBImageDraweeView, a StationView and a ReservationStateView
 * alongside plain layouts and TextViews. Both inflate overloads end in bind, which looks up each
 * ID in a fixed order and constructs the binding only when every view exists. The first absent ID
 * is reported by name in a NullPointerException. All fields are final and assigned once in the
 * private constructor, so one binding always points into a single inflated card.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;
import jp.pelvofen.app.view.salon.ReservationStateView;
import jp.pelvofen.app.view.salon.StationView;

public final class RowReservationHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Held as a FrameLayout, so only View and ViewGroup methods are available on it without a
   * further cast.
   */
  @NonNull
  public final FrameLayout btnCalender;

  @NonNull
  public final NbButton btnDetail;

  @NonNull
  public final NbButton btnMessage;

  @NonNull
  public final NbButton btnReservation;

  /**
   * A plain TextView despite its prefix, unlike the three NbButton fields above it.
   */
  @NonNull
  public final TextView btnReview;

  @NonNull
  public final NBImageDraweeView imgSalon;

  @NonNull
  public final LinearLayout layoutSalonData;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtCancelDeadline;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtSalonName;

  @NonNull
  public final StationView txtStation;

  @NonNull
  public final LinearLayout viewButtons;

  @NonNull
  public final RelativeLayout viewCancel;

  @NonNull
  public final RelativeLayout viewDescription;

  /**
   * Typed only as View, so any widget class placed under view_divider satisfies the lookup in
   * bind.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final RelativeLayout viewHeader;

  @NonNull
  public final RelativeLayout viewSalon;

  @NonNull
  public final ReservationStateView viewStatus;

  /**
   * Private; bind is its only caller and passes every view already checked non-null, in the same
   * order as the fields.
   */
  private RowReservationHistoryBinding(@NonNull CardView rootView,
      @NonNull FrameLayout btnCalender, @NonNull NbButton btnDetail, @NonNull NbButton btnMessage,
      @NonNull NbButton btnReservation, @NonNull TextView btnReview,
      @NonNull NBImageDraweeView imgSalon, @NonNull LinearLayout layoutSalonData,
      @NonNull TextView txtCancel, @NonNull TextView txtCancelDeadline, @NonNull TextView txtDate,
      @NonNull TextView txtDescription, @NonNull TextView txtMessage, @NonNull TextView txtPrice,
      @NonNull TextView txtSalonName, @NonNull StationView txtStation,
      @NonNull LinearLayout viewButtons, @NonNull RelativeLayout viewCancel,
      @NonNull RelativeLayout viewDescription, @NonNull View viewDivider,
      @NonNull RelativeLayout viewHeader, @NonNull RelativeLayout viewSalon,
      @NonNull ReservationStateView viewStatus) {
    this.rootView = rootView;
    this.btnCalender = btnCalender;
    this.btnDetail = btnDetail;
    this.btnMessage = btnMessage;
    this.btnReservation = btnReservation;
    this.btnReview = btnReview;
    this.imgSalon = imgSalon;
    this.layoutSalonData = layoutSalonData;
    this.txtCancel = txtCancel;
    this.txtCancelDeadline = txtCancelDeadline;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtMessage = txtMessage;
    this.txtPrice = txtPrice;
    this.txtSalonName = txtSalonName;
    this.txtStation = txtStation;
    this.viewButtons = viewButtons;
    this.viewCancel = viewCancel;
    this.viewDescription = viewDescription;
    this.viewDivider = viewDivider;
    this.viewHeader = viewHeader;
    this.viewSalon = viewSalon;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload: the returned card is detached, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the card itself is returned, which bind needs. It is attached
    // separately when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.row_reservation_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the search, so breaking out leaves id naming the first
    // view not found. For example, if btn_detail exists but btn_message does not, the block stops
    // at btn_message and later IDs are never searched.
    missingId: {
      id = R.id.btn_calender;
      // findChildViewById searches beneath rootView only, and null means absent. A view of a
      // different class under the ID fails the typed assignment with ClassCastException.
      FrameLayout btnCalender = ViewBindings.findChildViewById(rootView, id);
      if (btnCalender == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      NbButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_message;
      NbButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btn_reservation;
      NbButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.btn_review;
      TextView btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.img_salon;
      NBImageDraweeView imgSalon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalon == null) {
        break missingId;
      }

      id = R.id.layout_salon_data;
      LinearLayout layoutSalonData = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalonData == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_cancel_deadline;
      TextView txtCancelDeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelDeadline == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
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

      id = R.id.view_buttons;
      LinearLayout viewButtons = ViewBindings.findChildViewById(rootView, id);
      if (viewButtons == null) {
        break missingId;
      }

      id = R.id.view_cancel;
      RelativeLayout viewCancel = ViewBindings.findChildViewById(rootView, id);
      if (viewCancel == null) {
        break missingId;
      }

      id = R.id.view_description;
      RelativeLayout viewDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewDescription == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Because the target type is View, this check can catch only a missing ID, never a wrong
      // class.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_header;
      RelativeLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_salon;
      RelativeLayout viewSalon = ViewBindings.findChildViewById(rootView, id);
      if (viewSalon == null) {
        break missingId;
      }

      id = R.id.view_status;
      ReservationStateView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed; the root itself must be a CardView or
      // the cast throws.
      return new RowReservationHistoryBinding((CardView) rootView, btnCalender, btnDetail,
          btnMessage, btnReservation, btnReview, imgSalon, layoutSalonData, txtCancel,
          txtCancelDeadline, txtDate, txtDescription, txtMessage, txtPrice, txtSalonName,
          txtStation, viewButtons, viewCancel, viewDescription, viewDivider, viewHeader, viewSalon,
          viewStatus);
    }
    // The string local reuses the label's name, which Java allows because labels and variables are
    // separate namespaces. getResourceName gives the readable name of the failed ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
