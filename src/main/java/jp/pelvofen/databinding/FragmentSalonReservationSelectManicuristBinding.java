/*
 * Binds the fragment_salon_reservation_select_manicurist layout, which needs just one RecyclerView
 * under a RelativeLayout root. Inflation delegates to bind, which finds the list by id and stores
 * it with the root. If the list cannot be found, bind throws a NullPointerException whose message
 * carries the resource name.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

/**
 * Both references are final, so the binding stays tied to the tree it was created from.
 */
public final class FragmentSalonReservationSelectManicuristBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mainList;

  private FragmentSalonReservationSelectManicuristBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView mainList) {
    this.rootView = rootView;
    this.mainList = mainList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonReservationSelectManicuristBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonReservationSelectManicuristBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation guarantees the return value is this layout's root, which is
    // what bind inspects.
    View root = inflater.inflate(R.layout.fragment_salon_reservation_select_manicurist, parent, false);
    // Fails with a NullPointerException if attachToParent is true but no parent was passed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonReservationSelectManicuristBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Only main_list is checked, so any failure reports that id.
    missingId: {
      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      // A root element that is not a RelativeLayout makes this cast throw.
      return new FragmentSalonReservationSelectManicuristBinding((RelativeLayout) rootView, mainList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
