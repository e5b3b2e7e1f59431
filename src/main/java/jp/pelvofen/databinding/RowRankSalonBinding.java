/*
 * Gives typed access to the child views of the row_rank_salon layout, whose root is a CardView,
 * including its BookingLabelView and StationView children. Inflation feeds the new root into bind,
 * which looks up each required child by id in a fixed order and wraps the ranking-number include
 * in a RankingNumberBinding. It constructs the binding only once every lookup has succeeded;
 * otherwise it throws, naming the first id it could not find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.salon.BookingLabelView;
import jp.pelvofen.app.view.salon.StationView;

public final class RowRankSalonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView imgSalonIcon;

  /**
   * Stores the nested binding for the include rather than its root view.
   */
  @NonNull
  public final RankingNumberBinding includeRankingNumber;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final BookingLabelView txtBooking;

  @NonNull
  public final TextView txtDeletedMessage;

  @NonNull
  public final TextView txtHeadline;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final StationView txtRankStation;

  private RowRankSalonBinding(@NonNull CardView rootView, @NonNull NBImageDraweeView imgSalonIcon,
      @NonNull RankingNumberBinding includeRankingNumber, @NonNull RelativeLayout layoutContainer,
      @NonNull BookingLabelView txtBooking, @NonNull TextView txtDeletedMessage,
      @NonNull TextView txtHeadline, @NonNull TextView txtName, @NonNull TextView txtPrice,
      @NonNull StationView txtRankStation) {
    this.rootView = rootView;
    this.imgSalonIcon = imgSalonIcon;
    this.includeRankingNumber = includeRankingNumber;
    this.layoutContainer = layoutContainer;
    this.txtBooking = txtBooking;
    this.txtDeletedMessage = txtDeletedMessage;
    this.txtHeadline = txtHeadline;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtRankStation = txtRankStation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRankSalonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates detached and without a parent for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRankSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the row root that bind expects,
    // even when parent is given.
    View root = inflater.inflate(R.layout.row_rank_salon, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails on this call with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRankSalonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the view it was searching
    // for; for instance, a layout lacking txt_price but containing every earlier view reports
    // txt_price, and txt_rank_station is not examined.
    missingId: {
      id = R.id.img_salon_icon;
      NBImageDraweeView imgSalonIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalonIcon == null) {
        break missingId;
      }

      id = R.id.include_ranking_number;
      // Fetched as a plain View because it is only passed to RankingNumberBinding.bind, not
      // stored.
      View includeRankingNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeRankingNumber == null) {
        break missingId;
      }
      RankingNumberBinding binding_includeRankingNumber = RankingNumberBinding.bind(includeRankingNumber);

      id = R.id.layout_container;
      RelativeLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.txt_booking;
      BookingLabelView txtBooking = ViewBindings.findChildViewById(rootView, id);
      if (txtBooking == null) {
        break missingId;
      }

      id = R.id.txt_deleted_message;
      TextView txtDeletedMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtDeletedMessage == null) {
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

      id = R.id.txt_rank_station;
      // The last required lookup; passing it means all nine children were found.
      StationView txtRankStation = ViewBindings.findChildViewById(rootView, id);
      if (txtRankStation == null) {
        break missingId;
      }

      // Casting to CardView fails with ClassCastException if the inflated or supplied root is any
      // other class.
      return new RowRankSalonBinding((CardView) rootView, imgSalonIcon, binding_includeRankingNumber,
          layoutContainer, txtBooking, txtDeletedMessage, txtHeadline, txtName, txtPrice,
          txtRankStation);
    }
    // Only reached after a break; the resource name of the missing id, in package:id/name form,
    // goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
