/*
 * Binds the row_top_trend_words_item layout, whose root is a CardView, to an object holding its
 * image view and name text. Both inflate overloads build the tree and pass its root to bind, which
 * finds each child by ID and constructs an instance only after every lookup succeeds. A missing
 * child ends in a NullPointerException naming that ID, so a returned binding has no null fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.WrapContentDraweeView;

public final class RowTopTrendWordsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final WrapContentDraweeView imgDesign;

  @NonNull
  public final TextView txtName;

  private RowTopTrendWordsItemBinding(@NonNull CardView rootView,
      @NonNull WrapContentDraweeView imgDesign, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgDesign = imgDesign;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTopTrendWordsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes get no parent to turn them into layout
    // params, and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopTrendWordsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root rather than parent, while a given
    // parent still supplies layout params; attachToParent true needs a non-null parent, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.row_top_trend_words_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopTrendWordsItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on break it holds the first ID not found.
    missingId: {
      id = R.id.img_design;
      WrapContentDraweeView imgDesign = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new RowTopTrendWordsItemBinding((CardView) rootView, imgDesign, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if img_design is found but txt_name is not, id is R.id.txt_name and the message
    // ends with its resource name, in the form id/txt_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
