/*
 * Wraps the row_salon_detail_calender layout, a FrameLayout root exposed both as getRoot and as
 * frameCalendar, containing one RecyclerView. bind casts the root and then finds the RecyclerView
 * by id. If the RecyclerView is missing, bind throws.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonDetailCalenderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameCalendar;

  @NonNull
  public final RecyclerView recyclerview;

  private RowSalonDetailCalenderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameCalendar, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.frameCalendar = frameCalendar;
    // bind only finds the list. Its layout manager and adapter are still unset, and the list shows
    // nothing until a caller supplies them.
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonDetailCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonDetailCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only, and the attachment happens in the addView call
    // below. A true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.row_salon_detail_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonDetailCalenderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // frameCalendar is the root cast to FrameLayout, so it is the same object as rootView. A
      // root of another type throws a ClassCastException here before any lookup.
      FrameLayout frameCalendar = (FrameLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The second cast repeats the one above and cannot fail at this point, since the earlier
      // cast already succeeded.
      return new RowSalonDetailCalenderBinding((FrameLayout) rootView, frameCalendar, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
