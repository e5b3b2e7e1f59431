/*
 * Holds typed references to a salon card from row_design_search_result_salon, which has a CardView
 * root. bind, which both inflate overloads call, looks up two NBImageDraweeView images, a name
 * text and a StationView by id. It returns an instance only when all four are present and
 * otherwise throws NullPointerException naming the first absent id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.salon.StationView;

public final class RowDesignSearchResultSalonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView img1;

  @NonNull
  public final NBImageDraweeView img2;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final StationView txtStation;

  private RowDesignSearchResultSalonBinding(@NonNull CardView rootView,
      @NonNull NBImageDraweeView img1, @NonNull NBImageDraweeView img2,
      @NonNull AppCompatTextView txtName, @NonNull StationView txtStation) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.txtName = txtName;
    this.txtStation = txtStation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignSearchResultSalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignSearchResultSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with false keeps the returned view the card itself. addView
    // then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_design_search_result_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignSearchResultSalonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order decides the error: with img_1 present and both img_2 and txt_station absent,
      // the exception names img_2.
      id = R.id.img_1;
      NBImageDraweeView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      NBImageDraweeView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AppCompatTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_station;
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after every child has been found, so a layout
      // whose root is another type fails with ClassCastException.
      return new RowDesignSearchResultSalonBinding((CardView) rootView, img1, img2, txtName,
          txtStation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
