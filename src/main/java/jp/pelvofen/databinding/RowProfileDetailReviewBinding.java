/*
 * Binds the row_profile_detail_review layout, a CardView root holding an NBImageDraweeView, three
 * TextViews and a StationView, and exposes them as typed fields. Both inflate methods end in bind,
 * which looks up the five children in a fixed order and throws naming the first one missing. The
 * constructor is private, so every instance comes from bind and every field refers to a view that
 * was found.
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
import jp.pelvofen.app.view.salon.StationView;

public final class RowProfileDetailReviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView imgReview;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtSalonName;

  @NonNull
  public final StationView txtStation;

  private RowProfileDetailReviewBinding(@NonNull CardView rootView,
      @NonNull NBImageDraweeView imgReview, @NonNull TextView txtBody, @NonNull TextView txtDate,
      @NonNull TextView txtSalonName, @NonNull StationView txtStation) {
    this.rootView = rootView;
    this.imgReview = imgReview;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtSalonName = txtSalonName;
    this.txtStation = txtStation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileDetailReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileDetailReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the addView below does the attaching and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.row_profile_detail_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileDetailReviewBinding bind(@NonNull View rootView) {
    int id;
    // Order is img_review, txt_body, txt_date, txt_salon_name, txt_station; with the first three
    // present and txt_salon_name absent, id is R.id.txt_salon_name when the block is left, and
    // that name is reported.
    missingId: {
      id = R.id.img_review;
      NBImageDraweeView imgReview = ViewBindings.findChildViewById(rootView, id);
      if (imgReview == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_salon_name;
      TextView txtSalonName = ViewBindings.findChildViewById(rootView, id);
      if (txtSalonName == null) {
        break missingId;
      }

      id = R.id.txt_station;
      // Assigned as a StationView, so the view with this id must be of that type; another type
      // throws ClassCastException here instead of the missing-view message.
      StationView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires a CardView root.
      return new RowProfileDetailReviewBinding((CardView) rootView, imgReview, txtBody, txtDate,
          txtSalonName, txtStation);
    }
    // The message carries the full resource name of the failing id, in the form
    // package:id/txt_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
