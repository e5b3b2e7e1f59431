/*
 * Gives typed, final references to the button and four text views of the row_salon_menu_option
 * layout, whose root is a CardView. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves each child by id and constructs an instance only when every one is found;
 * otherwise it throws NullPointerException naming the missing id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowSalonMenuOptionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NbButton btnChoice;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtTaxExcluded;

  private RowSalonMenuOptionBinding(@NonNull CardView rootView, @NonNull NbButton btnChoice,
      @NonNull TextView txtDuration, @NonNull TextView txtName, @NonNull TextView txtPrice,
      @NonNull TextView txtTaxExcluded) {
    this.rootView = rootView;
    this.btnChoice = btnChoice;
    this.txtDuration = txtDuration;
    this.txtName = txtName;
    this.txtPrice = txtPrice;
    this.txtTaxExcluded = txtTaxExcluded;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonMenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonMenuOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A non-null parent only supplies layout params for the root,
    // and the addView below does the attaching, so bind always gets the inflated root rather than
    // the parent. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_salon_menu_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonMenuOptionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the break leaves this block,
    // id still holds the id that was not found. Checks run in field order, so if several views are
    // missing the first is reported, for example btn_choice before txt_price.
    missingId: {
      id = R.id.btn_choice;
      NbButton btnChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnChoice == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_tax_excluded;
      TextView txtTaxExcluded = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExcluded == null) {
        break missingId;
      }

      return new RowSalonMenuOptionBinding((CardView) rootView, btnChoice, txtDuration, txtName,
          txtPrice, txtTaxExcluded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
