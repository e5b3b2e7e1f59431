/*
 * Binds the order-and-count header row to a divider, a count text, an order spinner and a
 * LinearLayout header view; its RelativeLayout root also serves as the layoutHeader field. inflate
 * loads row_order_and_count and passes the root to bind. bind looks up the divider, takes the root
 * as layoutHeader and then looks up the remaining three children, throwing with the name of the
 * first one missing. On success, rootView and layoutHeader refer to the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowOrderAndCountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Holds the same view as the private root, so changes made through this field also affect the
   * view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final AppCompatSpinner txtOrder;

  @NonNull
  public final LinearLayout viewHeader;

  private RowOrderAndCountBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RelativeLayout layoutHeader, @NonNull TextView txtCount,
      @NonNull AppCompatSpinner txtOrder, @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.divider = divider;
    this.layoutHeader = layoutHeader;
    this.txtCount = txtCount;
    this.txtOrder = txtOrder;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderAndCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderAndCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters, and the optional attach is done by the addView
    // below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.row_order_and_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderAndCountBinding bind(@NonNull View rootView) {
    // A missing child view ends the lookup; id then names the missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root view itself is the header layout.
      RelativeLayout layoutHeader = (RelativeLayout) rootView;

      // The root was cast to RelativeLayout just above, once the divider was found. A root of
      // another class therefore throws ClassCastException before txt_count, txt_order or
      // view_header are checked.
      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_order;
      // The field named txtOrder holds an AppCompatSpinner, not a text view. The order-and-number
      // row binds the same id as a spinner too.
      AppCompatSpinner txtOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtOrder == null) {
        break missingId;
      }

      id = R.id.view_header;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root is cast a second time here, and the result is the same object already held in
      // layoutHeader.
      return new RowOrderAndCountBinding((RelativeLayout) rootView, divider, layoutHeader,
          txtCount, txtOrder, viewHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with the divider present but txt_count missing, id holds R.id.txt_count when the
    // block breaks, so the message names txt_count.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
