/*
 * Binds the dialog_latest_unread_thanks layout to eleven typed child views plus its RelativeLayout
 * root. These are two NbButtons, a Fresco SimpleDraweeView, two ImageViews, an NBImageDraweeView,
 * a RelativeLayout, three TextViews and a LinearLayout. inflate creates the tree and hands it to
 * bind. bind looks every id up beneath the root in a fixed order and throws a NullPointerException
 * naming the first absent one, so a returned binding has all fields set. Unlike some sibling
 * bindings, this one wraps no included layout.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogLatestUnreadThanksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnClose;

  @NonNull
  public final NbButton btnOpen;

  /**
   * Declared as Fresco's SimpleDraweeView, so the view with id img_bg must be of that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView imgBg;

  @NonNull
  public final ImageView imgLetterBack;

  @NonNull
  public final ImageView imgLetterFront;

  /**
   * Typed as NBImageDraweeView, so bind requires img_salon to be that class or a subclass of it.
   */
  @NonNull
  public final NBImageDraweeView imgSalon;

  @NonNull
  public final RelativeLayout layoutMessage;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout viewMessage;

  private DialogLatestUnreadThanksBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnClose, @NonNull NbButton btnOpen, @NonNull SimpleDraweeView imgBg,
      @NonNull ImageView imgLetterBack, @NonNull ImageView imgLetterFront,
      @NonNull NBImageDraweeView imgSalon, @NonNull RelativeLayout layoutMessage,
      @NonNull TextView txtMessage, @NonNull TextView txtName, @NonNull TextView txtTitle,
      @NonNull LinearLayout viewMessage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOpen = btnOpen;
    this.imgBg = imgBg;
    this.imgLetterBack = imgLetterBack;
    this.imgLetterFront = imgLetterFront;
    this.imgSalon = imgSalon;
    this.layoutMessage = layoutMessage;
    this.txtMessage = txtMessage;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
    this.viewMessage = viewMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLatestUnreadThanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLatestUnreadThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater only uses the parent for layout params, and the real attach,
    // if any, follows.
    View root = inflater.inflate(R.layout.dialog_latest_unread_thanks, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLatestUnreadThanksBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow this order; if btn_open and txt_name are both absent, only btn_open is
      // named.
      id = R.id.btn_close;
      NbButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_open;
      NbButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.img_bg;
      // The target type comes from this declaration, so a view with this id but a different class
      // throws ClassCastException, not the missing-view error.
      SimpleDraweeView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_letter_back;
      ImageView imgLetterBack = ViewBindings.findChildViewById(rootView, id);
      if (imgLetterBack == null) {
        break missingId;
      }

      id = R.id.img_letter_front;
      ImageView imgLetterFront = ViewBindings.findChildViewById(rootView, id);
      if (imgLetterFront == null) {
        break missingId;
      }

      id = R.id.img_salon;
      // findChildViewById skips rootView itself, so img_salon must be a descendant, not the root.
      NBImageDraweeView imgSalon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalon == null) {
        break missingId;
      }

      id = R.id.layout_message;
      RelativeLayout layoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessage == null) {
        break missingId;
      }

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

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_message;
      LinearLayout viewMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewMessage == null) {
        break missingId;
      }

      // The root cast happens only after every child is found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new DialogLatestUnreadThanksBinding((RelativeLayout) rootView, btnClose, btnOpen, imgBg,
          imgLetterBack, imgLetterFront, imgSalon, layoutMessage, txtMessage, txtName, txtTitle,
          viewMessage);
    }
    // Reached only through a break, so id names the view that was not found, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
