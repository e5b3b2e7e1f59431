/*
 * Holds typed references to the children of the row_design_search_refinement layout: two dividers,
 * a reservation switch, six text views and a nested frame layout. The inflate overloads build the
 * tree and hand its root to bind, and bind may also be called on a tree inflated elsewhere. bind
 * looks up each child by id in a fixed order and creates the instance only when all ten are found,
 * so every public field is non-null afterwards. The root itself stays private behind getRoot.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import jp.pelvofen.R;

public final class RowDesignSearchRefinementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final SwitchMaterial switchReservation;

  @NonNull
  public final AppCompatTextView txtFrom;

  @NonNull
  public final AppCompatTextView txtPeriod;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtTitleDate;

  @NonNull
  public final AppCompatTextView txtTitleReservation;

  @NonNull
  public final AppCompatTextView txtTo;

  @NonNull
  public final RelativeLayout viewFrame;

  private RowDesignSearchRefinementBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull SwitchMaterial switchReservation,
      @NonNull AppCompatTextView txtFrom, @NonNull AppCompatTextView txtPeriod,
      @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtTitleDate,
      @NonNull AppCompatTextView txtTitleReservation, @NonNull AppCompatTextView txtTo,
      @NonNull RelativeLayout viewFrame) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.switchReservation = switchReservation;
    this.txtFrom = txtFrom;
    this.txtPeriod = txtPeriod;
    this.txtTitle = txtTitle;
    this.txtTitleDate = txtTitleDate;
    this.txtTitleReservation = txtTitleReservation;
    this.txtTo = txtTo;
    this.viewFrame = viewFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignSearchRefinementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout width and height attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignSearchRefinementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only, and attaching is left to addView, so inflate still
    // returns the row root rather than the parent. This requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_design_search_refinement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignSearchRefinementBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when several views are absent the error reports
      // the first in this order. For example, with divider1 present and both divider2 and txt_to
      // absent, the message names divider2.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.switch_reservation;
      SwitchMaterial switchReservation = ViewBindings.findChildViewById(rootView, id);
      if (switchReservation == null) {
        break missingId;
      }

      id = R.id.txt_from;
      AppCompatTextView txtFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom == null) {
        break missingId;
      }

      id = R.id.txt_period;
      AppCompatTextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriod == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_date;
      AppCompatTextView txtTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleDate == null) {
        break missingId;
      }

      id = R.id.txt_title_reservation;
      AppCompatTextView txtTitleReservation = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleReservation == null) {
        break missingId;
      }

      id = R.id.txt_to;
      AppCompatTextView txtTo = ViewBindings.findChildViewById(rootView, id);
      if (txtTo == null) {
        break missingId;
      }

      id = R.id.view_frame;
      // findChildViewById searches the root's descendants and skips the root itself, so view_frame
      // has to be a nested layout rather than the row root.
      RelativeLayout viewFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found, so a root of another type fails
      // here with ClassCastException instead of the missing-view message.
      return new RowDesignSearchRefinementBinding((RelativeLayout) rootView, divider1, divider2,
          switchReservation, txtFrom, txtPeriod, txtTitle, txtTitleDate, txtTitleReservation, txtTo,
          viewFrame);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
