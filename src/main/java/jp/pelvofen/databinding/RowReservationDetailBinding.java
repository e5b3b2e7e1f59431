/*
 * Binds the row_reservation_detail layout, whose root is a TableLayout, and exposes that root a
 * second time as table. As a result, getRoot() and table return the same object. inflate builds
 * the view and bind wraps it without any ID lookup.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowReservationDetailBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TableLayout table;

  private RowReservationDetailBinding(@NonNull TableLayout rootView, @NonNull TableLayout table) {
    this.rootView = rootView;
    this.table = table;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReservationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReservationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_reservation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReservationDetailBinding bind(@NonNull View rootView) {
    // Checked explicitly because the casts below would let a null root pass through silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed: table and rootView are the same view, cast once for each field. A root
    // that is not a TableLayout throws ClassCastException.
    TableLayout table = (TableLayout) rootView;

    return new RowReservationDetailBinding((TableLayout) rootView, table);
  }
}
