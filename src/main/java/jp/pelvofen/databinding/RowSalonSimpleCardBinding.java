/*
 * Binds the row_salon_simple_card layout, a card whose root is a CardView holding a main image,
 * four sub images, a name, a station view and a date container. inflate creates the tree and
 * delegates to bind, which resolves all eight children in a fixed order and builds the binding
 * only when every one is found; the first absent one aborts with an exception naming its id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.salon.StationView;

public final class RowSalonSimpleCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView imgMain;

  /**
   * imgSub1 to imgSub4 are separate fields, each bound to its own id from img_sub1 to img_sub4.
   */
  @NonNull
  public final NBImageDraweeView imgSub1;

  @NonNull
  public final NBImageDraweeView imgSub2;

  @NonNull
  public final NBImageDraweeView imgSub3;

  @NonNull
  public final NBImageDraweeView imgSub4;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final StationView txtStation;

  @NonNull
  public final LinearLayout viewDate;

  private RowSalonSimpleCardBinding(@NonNull CardView rootView,
      @NonNull NBImageDraweeView imgMain, @NonNull NBImageDraweeView imgSub1,
      @NonNull NBImageDraweeView imgSub2, @NonNull NBImageDraweeView imgSub3,
      @NonNull NBImageDraweeView imgSub4, @NonNull TextView txtName,
      @NonNull StationView txtStation, @NonNull LinearLayout viewDate) {
    this.rootView = rootView;
    this.imgMain = imgMain;
    this.imgSub1 = imgSub1;
    this.imgSub2 = imgSub2;
    this.imgSub3 = imgSub3;
    this.imgSub4 = imgSub4;
    this.txtName = txtName;
    this.txtStation = txtStation;
    this.viewDate = viewDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSimpleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the card itself while the parent still supplies
    // layout parameters; a true flag requires a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.row_salon_simple_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSimpleCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path; id holds the id of
    // the lookup that ran last, which is the one that failed.
    missingId: {
      id = R.id.img_main;
      NBImageDraweeView imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.img_sub1;
      NBImageDraweeView imgSub1 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub1 == null) {
        break missingId;
      }

      id = R.id.img_sub2;
      NBImageDraweeView imgSub2 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub2 == null) {
        break missingId;
      }

      id = R.id.img_sub3;
      NBImageDraweeView imgSub3 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub3 == null) {
        break missingId;
      }

      id = R.id.img_sub4;
      NBImageDraweeView imgSub4 = ViewBindings.findChildViewById(rootView, id);
      if (imgSub4 == null) {
        break missingId;
      }

      // Lookups run in this order, so if both txt_name and view_date are absent the message
      // reports txt_name.
      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_station;
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      id = R.id.view_date;
      LinearLayout viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; the children were found by id
      // regardless of root type, so a different root fails only here.
      return new RowSalonSimpleCardBinding((CardView) rootView, imgMain, imgSub1, imgSub2, imgSub3,
          imgSub4, txtName, txtStation, viewDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
