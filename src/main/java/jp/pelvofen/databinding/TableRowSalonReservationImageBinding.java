/*
 * Binds a table row whose content child is an NBImageDraweeView, placed next to a txtName
 * TextView. inflate builds the row and passes it to bind. bind checks content and then txtName,
 * and either throws a NullPointerException naming the first missing ID or casts the root to
 * TableRow and stores both children.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class TableRowSalonReservationImageBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final NBImageDraweeView content;

  @NonNull
  public final TextView txtName;

  private TableRowSalonReservationImageBinding(@NonNull TableRow rootView,
      @NonNull NBImageDraweeView content, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.content = content;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowSalonReservationImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowSalonReservationImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated row itself, and any parent only provides layout params.
    // Attachment is done by the check that follows.
    View root = inflater.inflate(R.layout.table_row_salon_reservation_image, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowSalonReservationImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      // The assignment checks the found view's class, so a content child of any other type throws
      // ClassCastException instead of reaching the binding.
      NBImageDraweeView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Only reached after both children were found; a root that is not a TableRow throws
      // ClassCastException here.
      return new TableRowSalonReservationImageBinding((TableRow) rootView, content, txtName);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
