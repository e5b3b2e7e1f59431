/*
 * Binds the holder_salon layout, a CardView root whose one required child is an included row
 * exposed as a RowSalonHolderBinding. inflate hands the root to bind. bind finds the include and
 * leaves the row's own views to RowSalonHolderBinding.bind.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class HolderSalonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A nested binding, so the row's views are reached through it rather than through this class.
   */
  @NonNull
  public final RowSalonHolderBinding includeRowSalonHolder;

  private HolderSalonBinding(@NonNull CardView rootView,
      @NonNull RowSalonHolderBinding includeRowSalonHolder) {
    this.rootView = rootView;
    this.includeRowSalonHolder = includeRowSalonHolder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets parent-based layout params while
    // attaching stays optional.
    View root = inflater.inflate(R.layout.holder_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderSalonBinding bind(@NonNull View rootView) {
    // id holds the view that failed to bind when the block is left early.
    int id;
    missingId: {
      id = R.id.include_row_salon_holder;
      View includeRowSalonHolder = ViewBindings.findChildViewById(rootView, id);
      if (includeRowSalonHolder == null) {
        break missingId;
      }
      // If the include is present but RowSalonHolderBinding.bind fails, that failure is not caught
      // here, so the missing-id message below is not thrown for it.
      RowSalonHolderBinding binding_includeRowSalonHolder = RowSalonHolderBinding.bind(includeRowSalonHolder);

      // A root that is not a CardView fails with ClassCastException here.
      return new HolderSalonBinding((CardView) rootView, binding_includeRowSalonHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
