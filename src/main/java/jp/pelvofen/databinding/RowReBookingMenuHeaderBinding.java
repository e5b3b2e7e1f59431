/*
 * Wraps the re-booking menu header row, whose root is a LinearLayoutCompat with no child views
 * referenced, so the binding holds only the root. Both inflate overloads end in bind, which
 * rejects a null view and casts it to LinearLayoutCompat.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowReBookingMenuHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private RowReBookingMenuHeaderBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReBookingMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReBookingMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout parameters for the root;
    // attaching happens afterwards through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_re_booking_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReBookingMenuHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowReBookingMenuHeaderBinding((LinearLayoutCompat) rootView);
  }
}
