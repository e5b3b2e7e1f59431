/*
 * Wraps the row_salon_search_result_area layout in a holder of its root RelativeLayout, a
 * RecyclerView and three text views. Either inflate overload builds the layout and passes the root
 * to bind. bind finds each child by ID before the private constructor stores them, and it throws
 * if any child is missing.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonSearchResultAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView txtArea;

  @NonNull
  public final AppCompatTextView txtEdit;

  @NonNull
  public final AppCompatTextView txtTitle;

  private RowSalonSearchResultAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull AppCompatTextView txtArea,
      @NonNull AppCompatTextView txtEdit, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.txtArea = txtArea;
    this.txtEdit = txtEdit;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonSearchResultAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonSearchResultAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false yields LayoutParams suited to parent while still returning
    // the row root, which is the view bind must search.
    View root = inflater.inflate(R.layout.row_salon_search_result_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonSearchResultAreaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Checks run recyclerview, txt_area, txt_edit, txt_title. When several are absent, only the
    // earliest in this order is reported.
    missingId: {
      id = R.id.recyclerview;
      // The RecyclerView is only located here; its adapter and layout manager are not set by this
      // class.
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt_area;
      AppCompatTextView txtArea = ViewBindings.findChildViewById(rootView, id);
      if (txtArea == null) {
        break missingId;
      }

      id = R.id.txt_edit;
      AppCompatTextView txtEdit = ViewBindings.findChildViewById(rootView, id);
      if (txtEdit == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast comes after every child lookup, so a non-RelativeLayout root fails with
      // ClassCastException rather than a missing-view error.
      return new RowSalonSearchResultAreaBinding((RelativeLayout) rootView, recyclerview, txtArea,
          txtEdit, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, not the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
