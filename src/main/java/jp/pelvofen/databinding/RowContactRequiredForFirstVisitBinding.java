/*
 * Binds the row_contact_required_for_first_visit layout, a RelativeLayout root holding an NbButton
 * and two TextViews. Inflation and binding are chained: inflate builds the tree and optionally
 * attaches it, then bind finds btn_contact, txt_message and txt_title in that order and returns
 * them as final fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowContactRequiredForFirstVisitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnContact;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  private RowContactRequiredForFirstVisitBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnContact, @NonNull TextView txtMessage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContactRequiredForFirstVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes false because there is no parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContactRequiredForFirstVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_contact_required_for_first_visit, parent, false);
    // addView is called only after inflating detached, and it needs parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContactRequiredForFirstVisitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Any absent view stops the block at once; for example, a layout lacking txt_message leaves id
    // as R.id.txt_message, so the exception names it even if txt_title is also absent.
    missingId: {
      id = R.id.btn_contact;
      NbButton btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RowContactRequiredForFirstVisitBinding((RelativeLayout) rootView, btnContact,
          txtMessage, txtTitle);
    }
    // The numeric id is turned into its resource name before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
