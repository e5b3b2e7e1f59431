/*
 * Wraps row_message_reservation in a binding that holds its RelativeLayout root and two nested
 * bindings: one for an included reservation detail layout and one for an included time-and-read
 * row. bind locates each include's root by id and binds it with that include's own binding class.
 * If a view is absent, it throws, naming that id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowMessageReservationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RowReservationDetailBinding includeRowReservationDetail;

  @NonNull
  public final RowTimeAndReadBinding includeRowTimeAndRead;

  private RowMessageReservationBinding(@NonNull RelativeLayout rootView,
      @NonNull RowReservationDetailBinding includeRowReservationDetail,
      @NonNull RowTimeAndReadBinding includeRowTimeAndRead) {
    this.rootView = rootView;
    this.includeRowReservationDetail = includeRowReservationDetail;
    this.includeRowTimeAndRead = includeRowTimeAndRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMessageReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMessageReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_message_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMessageReservationBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: the detail include is searched first, so when both includes are
    // missing the message names include_row_reservation_detail.
    missingId: {
      id = R.id.include_row_reservation_detail;
      View includeRowReservationDetail = ViewBindings.findChildViewById(rootView, id);
      if (includeRowReservationDetail == null) {
        break missingId;
      }
      // The detail include is bound before the time-and-read include is searched, so its bind has
      // already run even if the second lookup then fails.
      RowReservationDetailBinding binding_includeRowReservationDetail = RowReservationDetailBinding.bind(includeRowReservationDetail);

      id = R.id.include_row_time_and_read;
      View includeRowTimeAndRead = ViewBindings.findChildViewById(rootView, id);
      if (includeRowTimeAndRead == null) {
        break missingId;
      }
      RowTimeAndReadBinding binding_includeRowTimeAndRead = RowTimeAndReadBinding.bind(includeRowTimeAndRead);

      // Both nested bindings exist at this point; the outer binding only stores them alongside the
      // cast root.
      return new RowMessageReservationBinding((RelativeLayout) rootView,
          binding_includeRowReservationDetail, binding_includeRowTimeAndRead);
    }
    // id still holds the include id of the failed lookup, for example include_row_time_and_read
    // when only the second include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
