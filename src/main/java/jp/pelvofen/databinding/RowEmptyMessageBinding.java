/*
 * Binds the row_empty_message layout, exposing an action NbButton and a message text view under a
 * RelativeLayout root. inflate builds the views and passes the root to bind. bind resolves both
 * ids before it constructs the holder, so callers can use both fields without null checks.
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

public final class RowEmptyMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnAction;

  @NonNull
  public final TextView txtMessage;

  /**
   * This constructor is private and is called only from bind, once both views are found.
   */
  private RowEmptyMessageBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnAction,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent only for layout params keeps the returned view as the row root. Adding the
    // row to parent is done explicitly, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_empty_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEmptyMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // btn_action is checked first. If both views are missing, the exception names btn_action.
    missingId: {
      id = R.id.btn_action;
      NbButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new RowEmptyMessageBinding((RelativeLayout) rootView, btnAction, txtMessage);
    }
    // At this point id is the first id that was not found, and its resource name is added to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
