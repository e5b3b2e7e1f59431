/*
 * Wraps the row_salon_search_result_item_menu layout: a RelativeLayout root with an icon image and
 * name, price and time text views. inflate builds the layout and passes its root to bind. bind
 * finds the four children by ID before the private constructor stores them, and it throws on the
 * first one that is missing.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowSalonSearchResultItemMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBImageDraweeView imgIcon;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtTime;

  private RowSalonSearchResultItemMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull NBImageDraweeView imgIcon, @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtPrice, @NonNull AppCompatTextView txtTime) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchResultItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchResultItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams while attach stays false, so the returned view is the row root
    // that bind expects.
    View root = inflater.inflate(R.layout.row_salon_search_result_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchResultItemMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Checks run img_icon, txt_name, txt_price, txt_time. If txt_name and txt_time are both
    // absent, txt_name is the one reported.
    missingId: {
      id = R.id.img_icon;
      // Casts to NBImageDraweeView through the variable's type; another view class under img_icon
      // throws ClassCastException.
      NBImageDraweeView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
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

      id = R.id.txt_time;
      AppCompatTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The RelativeLayout cast follows the child checks, so a different root type surfaces only
      // after all four children are found.
      return new RowSalonSearchResultItemMenuBinding((RelativeLayout) rootView, imgIcon, txtName,
          txtPrice, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
