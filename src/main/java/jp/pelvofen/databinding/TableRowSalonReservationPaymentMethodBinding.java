/*
 * Binds a table row holding three TextViews: btnEdit, content and txtName. inflate passes the new
 * row to bind, which looks them up in the order btn_edit, content, txt_name. bind stops at the
 * first one missing with a NullPointerException naming it, or else casts the root to TableRow and
 * stores all three.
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

public final class TableRowSalonReservationPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Held as a TextView, so only TextView and View methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView txtName;

  private TableRowSalonReservationPaymentMethodBinding(@NonNull TableRow rootView,
      @NonNull TextView btnEdit, @NonNull TextView content, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.content = content;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowSalonReservationPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowSalonReservationPaymentMethodBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row rather than the parent, which is what bind expects. A
    // non-null parent still lends its layout params.
    View root = inflater.inflate(R.layout.table_row_salon_reservation_payment_method, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowSalonReservationPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Example: if btn_edit is present but content is not, id still holds R.id.content at the
    // break, the message names content, and txt_name is never looked up.
    missingId: {
      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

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

      // Every lookup returned a view by this point; the cast throws ClassCastException if the root
      // is not a TableRow.
      return new TableRowSalonReservationPaymentMethodBinding((TableRow) rootView, btnEdit, content,
          txtName);
    }
    // Converts the failed ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
