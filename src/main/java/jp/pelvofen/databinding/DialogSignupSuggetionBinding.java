/*
 * Binds the dialog_signup_suggetion layout to typed fields: a RelativeLayout root holding an exit
 * text, a signup NbButton, an image, and title and message texts. Both inflate overloads end in
 * bind, and bind also accepts a view inflated elsewhere. The private constructor runs only after
 * every lookup succeeds, so each public field is non-null and fixed for the binding's life.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogSignupSuggetionBinding implements ViewBinding {
  /**
   * getRoot returns this same view, typed as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnExit;

  @NonNull
  public final NbButton btnSignup;

  @NonNull
  public final ImageView img;

  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final AppCompatTextView txtTitle;

  private DialogSignupSuggetionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnExit, @NonNull NbButton btnSignup, @NonNull ImageView img,
      @NonNull AppCompatTextView txtMessage, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnSignup = btnSignup;
    this.img = img;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignupSuggetionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignupSuggetionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned View is the layout root. addView then
    // attaches it only on request, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_signup_suggetion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignupSuggetionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup. If btn_exit is found but btn_signup is not, id holds
    // R.id.btn_signup at the break, so the message names it and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_exit;
      AppCompatTextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      NbButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txt_message;
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogSignupSuggetionBinding((RelativeLayout) rootView, btnExit, btnSignup, img,
          txtMessage, txtTitle);
    }
    // getResourceName turns the id held at the break into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
