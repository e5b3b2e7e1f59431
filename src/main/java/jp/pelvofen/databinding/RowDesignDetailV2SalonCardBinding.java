/*
 * Binds the row_design_detail_v2_salon_card layout: a RelativeLayout root with a CardView and an
 * included salon holder exposed as a nested HolderSimpleSalonBinding. The inflate overloads create
 * the tree and call bind. bind resolves the include first, binds it, then finds view_card,
 * throwing with the missing view's name if either is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDesignDetailV2SalonCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding. The include's child views are accessed through it.
   */
  @NonNull
  public final HolderSimpleSalonBinding includeHolderSimpleSalon;

  @NonNull
  public final CardView viewCard;

  private RowDesignDetailV2SalonCardBinding(@NonNull RelativeLayout rootView,
      @NonNull HolderSimpleSalonBinding includeHolderSimpleSalon, @NonNull CardView viewCard) {
    this.rootView = rootView;
    this.includeHolderSimpleSalon = includeHolderSimpleSalon;
    this.viewCard = viewCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2SalonCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2SalonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.row_design_detail_v2_salon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2SalonCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break reports exactly the view that
    // failed.
    missingId: {
      id = R.id.include_holder_simple_salon;
      View includeHolderSimpleSalon = ViewBindings.findChildViewById(rootView, id);
      if (includeHolderSimpleSalon == null) {
        break missingId;
      }
      // Runs before the view_card lookup. A gap inside the included layout throws from here first.
      HolderSimpleSalonBinding binding_includeHolderSimpleSalon = HolderSimpleSalonBinding.bind(includeHolderSimpleSalon);

      id = R.id.view_card;
      CardView viewCard = ViewBindings.findChildViewById(rootView, id);
      if (viewCard == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new RowDesignDetailV2SalonCardBinding((RelativeLayout) rootView,
          binding_includeHolderSimpleSalon, viewCard);
    }
    // Example: a missing view_card leaves id at R.id.view_card, so the message ends with that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
