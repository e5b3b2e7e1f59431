/*
 * Binds a table row holding two TextViews, content and txtName, and exposes them as final fields.
 * inflate builds the row and hands it to bind. bind looks up content first and then txtName. It
 * throws a NullPointerException naming the first one missing, or else casts the root to TableRow
 * and builds the binding.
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

public final class TableRowSalonReservationBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView txtName;

  private TableRowSalonReservationBinding(@NonNull TableRow rootView, @NonNull TextView content,
      @NonNull TextView txtName) {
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
  public static TableRowSalonReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no parent layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowSalonReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the return value. The parent, when given, only supplies
    // layout params, and attaching happens in the next step.
    View root = inflater.inflate(R.layout.table_row_salon_reservation, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowSalonReservationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Both lookups returned a view by this point; a root that is not a TableRow fails this cast.
      return new TableRowSalonReservationBinding((TableRow) rootView, content, txtName);
    }
    // The id left by the break names the failed lookup. If content is missing, txt_name is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
