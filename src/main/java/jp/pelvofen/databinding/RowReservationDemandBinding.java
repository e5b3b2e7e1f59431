/*
 * Binds the row_reservation_demand layout, a RelativeLayout holding one MyEditTextView, and
 * exposes that editor as editDemand. inflate builds the tree and passes it to bind, which either
 * wraps the root and the editor or throws if edit_demand is absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;

public final class RowReservationDemandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyEditTextView editDemand;

  private RowReservationDemandBinding(@NonNull RelativeLayout rootView,
      @NonNull MyEditTextView editDemand) {
    this.rootView = rootView;
    this.editDemand = editDemand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_reservation_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationDemandBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the break path is taken just when edit_demand is not found, and id
    // then names it for the error message.
    missingId: {
      id = R.id.edit_demand;
      MyEditTextView editDemand = ViewBindings.findChildViewById(rootView, id);
      if (editDemand == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new RowReservationDemandBinding((RelativeLayout) rootView, editDemand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
