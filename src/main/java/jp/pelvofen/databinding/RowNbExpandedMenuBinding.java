/*
 * Binds the row_nb_expanded_menu layout, pairing a message TextView and a name TextView with the
 * RelativeLayout root. inflate expands the layout and passes the root to bind. bind either returns
 * an instance holding both views or throws with the name of the first missing one.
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

public final class RowNbExpandedMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtName;

  private RowNbExpandedMenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView txtMessage,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.txtMessage = txtMessage;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNbExpandedMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNbExpandedMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; the optional parent only supplies layout params,
    // and addView attaches below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_nb_expanded_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNbExpandedMenuBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // txt_message is looked up before txt_name, so it is the id reported when both are missing.
      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires a RelativeLayout root.
      return new RowNbExpandedMenuBinding((RelativeLayout) rootView, txtMessage, txtName);
    }
    // Maps the id to its resource name, for example one ending in id/txt_name, for a readable
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
