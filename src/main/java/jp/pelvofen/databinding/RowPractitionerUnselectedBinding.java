/*
 * Gives typed references to the choose button and user name text of the
 * row_practitioner_unselected layout, whose root is a CardView. inflate builds the tree and
 * delegates to bind, which looks up btn_choose and then txt_user_name. bind throws a
 * NullPointerException with the resource name of the first one absent, and reaches the private
 * constructor only after both lookups succeed.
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

public final class RowPractitionerUnselectedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NbButton btnChoose;

  @NonNull
  public final TextView txtUserName;

  private RowPractitionerUnselectedBinding(@NonNull CardView rootView,
      @NonNull NbButton btnChoose, @NonNull TextView txtUserName) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPractitionerUnselectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPractitionerUnselectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_practitioner_unselected, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it with
    // no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPractitionerUnselectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_choose;
      NbButton btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // Both children were found, so only the CardView cast can still fail here, with a
      // ClassCastException if the root has another type.
      return new RowPractitionerUnselectedBinding((CardView) rootView, btnChoose, txtUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
