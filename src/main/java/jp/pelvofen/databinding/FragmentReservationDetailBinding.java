/*
 * Holds typed references to the views of the fragment_reservation_detail layout. Its root is a
 * CoordinatorLayout holding an app bar, a toolbar, two text views and an included
 * reservation-detail row kept as its own binding. The inflate overloads build the tree from the
 * layout resource and pass the root to bind. bind finds each child by ID in a fixed order and
 * constructs the binding only when every one exists; otherwise it throws naming the first missing
 * ID.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentReservationDetailBinding implements ViewBinding {
  /**
   * Unlike a RelativeLayout-rooted layout, this root is a CoordinatorLayout, and getRoot returns
   * that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final RowReservationDetailBinding includeRowReservationDetail;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtSchedule;

  private FragmentReservationDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NBAppBarLayout appBar,
      @NonNull RowReservationDetailBinding includeRowReservationDetail, @NonNull Toolbar toolBar,
      @NonNull TextView txtCancel, @NonNull TextView txtSchedule) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeRowReservationDetail = includeRowReservationDetail;
    this.toolBar = toolBar;
    this.txtCancel = txtCancel;
    this.txtSchedule = txtSchedule;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReservationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and carries no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; parent still supplies
    // LayoutParams, and it must be non-null when attachToParent is true because addView is called
    // on it below.
    View root = inflater.inflate(R.layout.fragment_reservation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReservationDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its ID in id, so a break leaves id naming the missing view; the
    // order is app_bar, include_row_reservation_detail, tool_bar, txt_cancel, txt_schedule.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.include_row_reservation_detail;
      View includeRowReservationDetail = ViewBindings.findChildViewById(rootView, id);
      if (includeRowReservationDetail == null) {
        break missingId;
      }
      // The included row is wrapped in its own binding here, whose lookups can throw for a view
      // missing inside the row before tool_bar is checked.
      RowReservationDetailBinding binding_includeRowReservationDetail = RowReservationDetailBinding.bind(includeRowReservationDetail);

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_schedule;
      TextView txtSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtSchedule == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new FragmentReservationDetailBinding((CoordinatorLayout) rootView, appBar,
          binding_includeRowReservationDetail, toolBar, txtCancel, txtSchedule);
    }
    // For example, if txt_cancel is absent, the message ends with the package name and
    // :id/txt_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
