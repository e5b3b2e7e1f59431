/*
 * Binds a RelativeLayout holding a close TextView, an NbButton for login and three TextViews:
 * txtMessage1, txtMessage2 and txtTitle. inflate builds the layout and passes it to bind. bind
 * looks the children up in the order btn_close, btn_login, txt_message_1, txt_message_2,
 * txt_title. It throws a NullPointerException naming the first one missing, or else casts the root
 * to RelativeLayout and stores all five.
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

public final class ViewLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * Typed as NbButton, so bind throws ClassCastException for a btn_login child of another class.
   */
  @NonNull
  public final NbButton btnLogin;

  @NonNull
  public final TextView txtMessage1;

  @NonNull
  public final TextView txtMessage2;

  @NonNull
  public final TextView txtTitle;

  /**
   * Stores references only; bind checks every argument for null before calling this.
   */
  private ViewLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClose,
      @NonNull NbButton btnLogin, @NonNull TextView txtMessage1, @NonNull TextView txtMessage2,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.txtMessage1 = txtMessage1;
    this.txtMessage2 = txtMessage2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated RelativeLayout as the return value; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.view_login, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Example: if btn_close and btn_login are found but txt_message_1 is not, id holds
    // R.id.txt_message_1 at the break, and txt_message_2 and txt_title are never searched.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_login;
      NbButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.txt_message_1;
      TextView txtMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage1 == null) {
        break missingId;
      }

      id = R.id.txt_message_2;
      TextView txtMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage2 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All five lookups returned a view by this point; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ViewLoginBinding((RelativeLayout) rootView, btnClose, btnLogin, txtMessage1,
          txtMessage2, txtTitle);
    }
    // Converts the failed ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
