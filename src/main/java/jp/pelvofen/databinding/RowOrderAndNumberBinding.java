/*
 * Binds the order-and-number row, a LinearLayoutCompat holding a number text and an order spinner.
 * Both inflate overloads load row_order_and_number and delegate to bind. bind looks up txt_number
 * and then txt_order, returning both with the root or throwing a NullPointerException that names
 * the first id it could not find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowOrderAndNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final AppCompatSpinner txtOrder;

  private RowOrderAndNumberBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView txtNumber, @NonNull AppCompatSpinner txtOrder) {
    this.rootView = rootView;
    this.txtNumber = txtNumber;
    this.txtOrder = txtOrder;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // The root is returned as LinearLayoutCompat rather than View, so callers reach
    // layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static RowOrderAndNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderAndNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is passed as false so the parent only supplies layout parameters. The addView
    // below attaches the row when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.row_order_and_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderAndNumberBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup; id then names the missing view.
    int id;
    missingId: {
      id = R.id.txt_number;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txt_order;
      // The field named txtOrder holds an AppCompatSpinner, so a plain text view under txt_order
      // would fail the assignment with ClassCastException.
      AppCompatSpinner txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat means a root of another class throws ClassCastException,
      // and it only happens after both children are found.
      return new RowOrderAndNumberBinding((LinearLayoutCompat) rootView, txtNumber, txtOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if txt_number is missing, txt_order is never searched and the message names
    // txt_number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
