/*
 * Wraps the row_salon_badges layout, a LinearLayout root with five required descendants: two badge
 * icons, two LinearLayouts that hold them, and an OnlinePaymentAvailableLabel. bind checks the
 * five in a fixed order and stops at the first one missing, so only complete trees produce a
 * binding. Callers reach the rows only through the public final fields, which never change once
 * built, and through getRoot for the whole tree.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.salon.OnlinePaymentAvailableLabel;

public final class RowSalonBadgesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconContinuingCustomer;

  @NonNull
  public final ImageView iconNumerousDesigns;

  @NonNull
  public final OnlinePaymentAvailableLabel labelOnlinePaymentAvailable;

  @NonNull
  public final LinearLayout layoutContinuingCustomer;

  @NonNull
  public final LinearLayout layoutNumerousDesigns;

  private RowSalonBadgesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconContinuingCustomer, @NonNull ImageView iconNumerousDesigns,
      @NonNull OnlinePaymentAvailableLabel labelOnlinePaymentAvailable,
      @NonNull LinearLayout layoutContinuingCustomer, @NonNull LinearLayout layoutNumerousDesigns) {
    this.rootView = rootView;
    this.iconContinuingCustomer = iconContinuingCustomer;
    this.iconNumerousDesigns = iconNumerousDesigns;
    this.labelOnlinePaymentAvailable = labelOnlinePaymentAvailable;
    this.layoutContinuingCustomer = layoutContinuingCustomer;
    this.layoutNumerousDesigns = layoutNumerousDesigns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonBadgesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflater has nothing to build layout params from, so the root's
    // layout_width and layout_height attributes stay unapplied until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonBadgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, because attaching here would make the inflater
    // return the parent instead of the row root. addView below then appends the row after any
    // existing children.
    View root = inflater.inflate(R.layout.row_salon_badges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonBadgesBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    // The lookups follow constructor order, and id always holds the last id tried. For example, if
    // icon_continuing_customer exists but icon_numerous_designs does not, the break leaves id at
    // R.id.icon_numerous_designs, so the message names that view, and the three later ids are
    // never checked.
    missingId: {
      id = R.id.icon_continuing_customer;
      ImageView iconContinuingCustomer = ViewBindings.findChildViewById(rootView, id);
      if (iconContinuingCustomer == null) {
        break missingId;
      }

      id = R.id.icon_numerous_designs;
      ImageView iconNumerousDesigns = ViewBindings.findChildViewById(rootView, id);
      if (iconNumerousDesigns == null) {
        break missingId;
      }

      id = R.id.label_online_payment_available;
      // findChildViewById returns the view typed as the variable. If a view with this id exists
      // but is not an OnlinePaymentAvailableLabel, the result is a ClassCastException rather than
      // the missing-view error.
      OnlinePaymentAvailableLabel labelOnlinePaymentAvailable = ViewBindings.findChildViewById(rootView, id);
      if (labelOnlinePaymentAvailable == null) {
        break missingId;
      }

      id = R.id.layout_continuing_customer;
      LinearLayout layoutContinuingCustomer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContinuingCustomer == null) {
        break missingId;
      }

      id = R.id.layout_numerous_designs;
      LinearLayout layoutNumerousDesigns = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumerousDesigns == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a wrong root
      // type shows up only for otherwise complete trees.
      return new RowSalonBadgesBinding((LinearLayout) rootView, iconContinuingCustomer,
          iconNumerousDesigns, labelOnlinePaymentAvailable, layoutContinuingCustomer,
          layoutNumerousDesigns);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
