/*
 * Binds the row_salon_reservation_manicurist layout, whose CardView root holds a select button, an
 * NBImageDraweeView, four text views and a LinearLayout, viewNamingFee. The single-argument
 * inflate delegates with no parent. The three-argument one inflates, optionally attaches, and
 * hands the root to bind. bind looks up all seven children in a fixed order and stops at the first
 * one missing, building the instance only after every lookup succeeds, so a partly filled binding
 * cannot exist.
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
import jp.pelvofen.app.view.common.NbButton;

public final class RowSalonReservationManicuristBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NbButton btnSelect;

  @NonNull
  public final NBImageDraweeView imgNailistIcon;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtNamingFee;

  @NonNull
  public final TextView txtTaxExcluded;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final LinearLayout viewNamingFee;

  private RowSalonReservationManicuristBinding(@NonNull CardView rootView,
      @NonNull NbButton btnSelect, @NonNull NBImageDraweeView imgNailistIcon,
      @NonNull TextView txtComment, @NonNull TextView txtNamingFee, @NonNull TextView txtTaxExcluded,
      @NonNull TextView txtUserName, @NonNull LinearLayout viewNamingFee) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.imgNailistIcon = imgNailistIcon;
    this.txtComment = txtComment;
    this.txtNamingFee = txtNamingFee;
    this.txtTaxExcluded = txtTaxExcluded;
    this.txtUserName = txtUserName;
    this.viewNamingFee = viewNamingFee;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonReservationManicuristBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without parent layout params and
    // left detached, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonReservationManicuristBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_salon_reservation_manicurist, parent, false);
    // Attaching here, instead of through inflate, keeps root pointing at the row's own CardView,
    // which bind casts. Inflating with attachToRoot true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonReservationManicuristBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_select;
      NbButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.img_nailist_icon;
      NBImageDraweeView imgNailistIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgNailistIcon == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_naming_fee;
      TextView txtNamingFee = ViewBindings.findChildViewById(rootView, id);
      if (txtNamingFee == null) {
        break missingId;
      }

      id = R.id.txt_tax_excluded;
      TextView txtTaxExcluded = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExcluded == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.view_naming_fee;
      LinearLayout viewNamingFee = ViewBindings.findChildViewById(rootView, id);
      if (viewNamingFee == null) {
        break missingId;
      }

      // The cast to CardView comes only after every child is found. A root of another type that
      // has all seven children therefore passes the lookups and then throws ClassCastException
      // rather than the missing-view NullPointerException.
      return new RowSalonReservationManicuristBinding((CardView) rootView, btnSelect,
          imgNailistIcon, txtComment, txtNamingFee, txtTaxExcluded, txtUserName, viewNamingFee);
    }
    // For example, if txt_comment is absent, id was last set to R.id.txt_comment, and the thrown
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
