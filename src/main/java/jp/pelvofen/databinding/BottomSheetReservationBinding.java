/*
 * Wraps the bottom_sheet_reservation layout: two buttons of the app's NbButton class, a
 * RecyclerView and a knob view under a LinearLayoutCompat root. inflate builds the layout and
 * calls bind, which looks up the children in a fixed order. bind creates the binding only after
 * every lookup has succeeded. When one is missing, the code after the labelled block turns the
 * remembered id into its resource name and throws a NullPointerException, so no instance has null
 * fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class BottomSheetReservationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final NbButton btnChooseMenu;

  @NonNull
  public final NbButton btnReservation;

  /**
   * The list view; the binding only holds the reference, and setting an adapter or layout manager
   * is left to the caller.
   */
  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final View viewKnob;

  private BottomSheetReservationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull NbButton btnChooseMenu, @NonNull NbButton btnReservation,
      @NonNull RecyclerView mainList, @NonNull View viewKnob) {
    this.rootView = rootView;
    this.btnChooseMenu = btnChooseMenu;
    this.btnReservation = btnReservation;
    this.mainList = mainList;
    this.viewKnob = viewKnob;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no container layout parameters.
   */
  @NonNull
  public static BottomSheetReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater create matching layout parameters, while false defers
    // attachment to the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReservationBinding bind(@NonNull View rootView) {
    // Setting id before each lookup means that after a break, id identifies exactly the view whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.btn_choose_menu;
      NbButton btnChooseMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseMenu == null) {
        break missingId;
      }

      id = R.id.btn_reservation;
      NbButton btnReservation = ViewBindings.findChildViewById(rootView, id);
      if (btnReservation == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.view_knob;
      View viewKnob = ViewBindings.findChildViewById(rootView, id);
      if (viewKnob == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; another root type fails
      // here with a ClassCastException.
      return new BottomSheetReservationBinding((LinearLayoutCompat) rootView, btnChooseMenu,
          btnReservation, mainList, viewKnob);
    }
    // For example, if main_list is absent, the message ends in id/main_list, since the two button
    // lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
