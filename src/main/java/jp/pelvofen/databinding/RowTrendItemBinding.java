/*
 * Binds the row_trend_item layout, a CardView root, to an object holding an image, a nested
 * binding for an included layout, and two text views. The inflate overloads inflate the layout and
 * defer to bind, which checks the four IDs in a fixed order and builds the object only when all
 * are present. The included view is wrapped by RankingNumberBinding.bind during that sequence, so
 * the nested binding exists before the remaining lookups run.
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
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowTrendItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView imgDesign;

  @NonNull
  public final RankingNumberBinding includeRankingNumber;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView viewLabel;

  private RowTrendItemBinding(@NonNull CardView rootView, @NonNull NBImageDraweeView imgDesign,
      @NonNull RankingNumberBinding includeRankingNumber, @NonNull TextView txtName,
      @NonNull TextView viewLabel) {
    this.rootView = rootView;
    this.imgDesign = imgDesign;
    this.includeRankingNumber = includeRankingNumber;
    this.txtName = txtName;
    this.viewLabel = viewLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTrendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTrendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the row root, not parent, because attachToRoot is false; attaching happens
    // by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_trend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTrendItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so a break leaves the first missing ID for the
    // message below.
    missingId: {
      id = R.id.img_design;
      NBImageDraweeView imgDesign = ViewBindings.findChildViewById(rootView, id);
      if (imgDesign == null) {
        break missingId;
      }

      id = R.id.include_ranking_number;
      View includeRankingNumber = ViewBindings.findChildViewById(rootView, id);
      if (includeRankingNumber == null) {
        break missingId;
      }
      // Runs before txt_name and view_label are looked up, so anything this call throws surfaces
      // ahead of the checks for those two IDs.
      RankingNumberBinding binding_includeRankingNumber = RankingNumberBinding.bind(includeRankingNumber);

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.view_label;
      TextView viewLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; all four lookups have already succeeded
      // when it runs.
      return new RowTrendItemBinding((CardView) rootView, imgDesign, binding_includeRankingNumber,
          txtName, viewLabel);
    }
    // getResourceName turns the int ID into its full resource name; for example, a missing
    // view_label yields a name ending in id/view_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
