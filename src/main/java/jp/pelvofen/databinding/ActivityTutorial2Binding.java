/*
 * Binds the second tutorial layout, whose root is a LinearLayoutCompat, and exposes fourteen typed
 * child views: four buttons, a footer, two images, a retry panel and six text views. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each child by ID in a
 * fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names that ID. Only after every lookup succeeds is the root cast to LinearLayoutCompat and the
 * holder built with final references.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;
import jp.pelvofen.app.view.common.WrapContentDraweeView;

public final class ActivityTutorial2Binding implements ViewBinding {
  /**
   * Unlike the other screen bindings, the root type here is LinearLayoutCompat, and getRoot
   * returns that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final NbButton btnLogin;

  @NonNull
  public final NbButton btnRetry;

  @NonNull
  public final NbButton btnServer;

  @NonNull
  public final NbButton btnStart;

  /**
   * Found among the root's descendants, so it is a different LinearLayoutCompat from the root.
   */
  @NonNull
  public final LinearLayoutCompat footer;

  @NonNull
  public final AppCompatImageView icLogo;

  @NonNull
  public final WrapContentDraweeView icWoman;

  @NonNull
  public final RelativeLayout layoutRetry;

  @NonNull
  public final AppCompatTextView txtMessage1;

  @NonNull
  public final AppCompatTextView txtMessage2;

  @NonNull
  public final AppCompatTextView txtMessage3;

  @NonNull
  public final AppCompatTextView txtMessage4;

  @NonNull
  public final AppCompatTextView txtMessage5;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private; instances come only from bind, after all fourteen lookups have returned non-null
   * views.
   */
  private ActivityTutorial2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull NbButton btnLogin, @NonNull NbButton btnRetry, @NonNull NbButton btnServer,
      @NonNull NbButton btnStart, @NonNull LinearLayoutCompat footer,
      @NonNull AppCompatImageView icLogo, @NonNull WrapContentDraweeView icWoman,
      @NonNull RelativeLayout layoutRetry, @NonNull AppCompatTextView txtMessage1,
      @NonNull AppCompatTextView txtMessage2, @NonNull AppCompatTextView txtMessage3,
      @NonNull AppCompatTextView txtMessage4, @NonNull AppCompatTextView txtMessage5,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnRetry = btnRetry;
    this.btnServer = btnServer;
    this.btnStart = btnStart;
    this.footer = footer;
    this.icLogo = icLogo;
    this.icWoman = icWoman;
    this.layoutRetry = layoutRetry;
    this.txtMessage1 = txtMessage1;
    this.txtMessage2 = txtMessage2;
    this.txtMessage3 = txtMessage3;
    this.txtMessage4 = txtMessage4;
    this.txtMessage5 = txtMessage5;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorial2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must attach the returned root and supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorial2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout params and inflate returns the layout
    // root. The conditional addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorial2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups go in field order, buttons first and txt_title last, so the earliest absent ID is
    // the one reported. For example, if btn_start and txt_message3 are both missing, the message
    // names btn_start.
    missingId: {
      id = R.id.btn_login;
      NbButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      NbButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_server;
      NbButton btnServer = ViewBindings.findChildViewById(rootView, id);
      if (btnServer == null) {
        break missingId;
      }

      id = R.id.btn_start;
      NbButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.ic_logo;
      AppCompatImageView icLogo = ViewBindings.findChildViewById(rootView, id);
      if (icLogo == null) {
        break missingId;
      }

      id = R.id.ic_woman;
      WrapContentDraweeView icWoman = ViewBindings.findChildViewById(rootView, id);
      if (icWoman == null) {
        break missingId;
      }

      id = R.id.layout_retry;
      RelativeLayout layoutRetry = ViewBindings.findChildViewById(rootView, id);
      if (layoutRetry == null) {
        break missingId;
      }

      // The five message views are checked from txt_message1 to txt_message5, in that order.
      id = R.id.txt_message1;
      AppCompatTextView txtMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage1 == null) {
        break missingId;
      }

      id = R.id.txt_message2;
      AppCompatTextView txtMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage2 == null) {
        break missingId;
      }

      id = R.id.txt_message3;
      AppCompatTextView txtMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage3 == null) {
        break missingId;
      }

      id = R.id.txt_message4;
      AppCompatTextView txtMessage4 = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage4 == null) {
        break missingId;
      }

      id = R.id.txt_message5;
      AppCompatTextView txtMessage5 = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage5 == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat, even when
      // every child was found.
      return new ActivityTutorial2Binding((LinearLayoutCompat) rootView, btnLogin, btnRetry,
          btnServer, btnStart, footer, icLogo, icWoman, layoutRetry, txtMessage1, txtMessage2,
          txtMessage3, txtMessage4, txtMessage5, txtTitle);
    }
    // id still holds the failed lookup because the break skipped every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
