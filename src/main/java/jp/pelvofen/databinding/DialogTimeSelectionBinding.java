/*
 * Binds the dialog_time_selection layout to typed fields: a LinearLayoutCompat root with two
 * RecyclerViews, a divider, close, date, empty and salon-name texts, and a RelativeLayout for the
 * item list. inflate inflates the layout and hands the root to bind, while bind alone suits a view
 * inflated elsewhere. bind checks all eight children before constructing, so callers can use every
 * field without null checks.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class DialogTimeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView recyclerviewItems;

  @NonNull
  public final AppCompatTextView txtClose;

  @NonNull
  public final AppCompatTextView txtDate;

  @NonNull
  public final AppCompatTextView txtEmpty;

  @NonNull
  public final AppCompatTextView txtSalonName;

  @NonNull
  public final RelativeLayout viewItemsParent;

  private DialogTimeSelectionBinding(@NonNull LinearLayoutCompat rootView, @NonNull View divider,
      @NonNull RecyclerView recyclerview, @NonNull RecyclerView recyclerviewItems,
      @NonNull AppCompatTextView txtClose, @NonNull AppCompatTextView txtDate,
      @NonNull AppCompatTextView txtEmpty, @NonNull AppCompatTextView txtSalonName,
      @NonNull RelativeLayout viewItemsParent) {
    this.rootView = rootView;
    this.divider = divider;
    this.recyclerview = recyclerview;
    this.recyclerviewItems = recyclerviewItems;
    this.txtClose = txtClose;
    this.txtDate = txtDate;
    this.txtEmpty = txtEmpty;
    this.txtSalonName = txtSalonName;
    this.viewItemsParent = viewItemsParent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so that inflate returns the layout root
    // rather than the parent. The addView below does the attaching and needs a non-null parent
    // when the flag is true.
    View root = inflater.inflate(R.layout.dialog_time_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The eight lookups run in field order, and each sets id first. For instance, if divider, both
    // RecyclerViews and txt_close are found but txt_date is absent, the break leaves id at
    // R.id.txt_date, and txt_empty, txt_salon_name and view_items_parent are not searched.
    missingId: {
      id = R.id.divider;
      // Assigned to a plain View, so a view of any type with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview_items;
      RecyclerView recyclerviewItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewItems == null) {
        break missingId;
      }

      id = R.id.txt_close;
      AppCompatTextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      id = R.id.txt_date;
      AppCompatTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      AppCompatTextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txt_salon_name;
      AppCompatTextView txtSalonName = ViewBindings.findChildViewById(rootView, id);
      if (txtSalonName == null) {
        break missingId;
      }

      id = R.id.view_items_parent;
      RelativeLayout viewItemsParent = ViewBindings.findChildViewById(rootView, id);
      if (viewItemsParent == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new DialogTimeSelectionBinding((LinearLayoutCompat) rootView, divider, recyclerview,
          recyclerviewItems, txtClose, txtDate, txtEmpty, txtSalonName, viewItemsParent);
    }
    // Reached only through a break. The message carries the package:id/name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
