/*
 * Binds the fragment_salon_reservation_select_option layout, which holds a single required
 * RecyclerView under a RelativeLayout root. inflate produces the tree and bind resolves the list
 * by id before constructing the binding. A missing list makes bind throw a NullPointerException
 * naming its resource.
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
 * Created only via bind; the private constructor stores the root and list without further checks.
 */
public final class FragmentSalonReservationSelectOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mainList;

  private FragmentSalonReservationSelectOptionBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentSalonReservationSelectOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonReservationSelectOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_salon_reservation_select_option, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonReservationSelectOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // The single lookup means the reported id, if any, is always main_list.
    missingId: {
      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      // Requires the root element to be a RelativeLayout, or a ClassCastException is thrown.
      return new FragmentSalonReservationSelectOptionBinding((RelativeLayout) rootView, mainList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
