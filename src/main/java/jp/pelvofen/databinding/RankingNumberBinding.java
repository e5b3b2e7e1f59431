/*
 * Gives typed access to the ranking_number layout: an ImageView and a TextView under a
 * RelativeLayout root. The inflate overloads build the tree, attach it only when asked, and pass
 * it to bind. bind requires both children, or it throws naming the one that was absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RankingNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgRankRankBg;

  @NonNull
  public final TextView txtRankRank;

  private RankingNumberBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgRankRankBg,
      @NonNull TextView txtRankRank) {
    this.rootView = rootView;
    this.imgRankRankBg = imgRankRankBg;
    this.txtRankRank = txtRankRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankingNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params.
    // Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ranking_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankingNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image is checked first, so if both views are missing, the error names
      // img_rank_rank_bg.
      id = R.id.img_rank_rank_bg;
      ImageView imgRankRankBg = ViewBindings.findChildViewById(rootView, id);
      if (imgRankRankBg == null) {
        break missingId;
      }

      id = R.id.txt_rank_rank;
      TextView txtRankRank = ViewBindings.findChildViewById(rootView, id);
      if (txtRankRank == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root. A different root type throws ClassCastException
      // here, after both children were found.
      return new RankingNumberBinding((RelativeLayout) rootView, imgRankRankBg, txtRankRank);
    }
    // Reached only through a break, with id still set to the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
