/*
 * Binds the dialog_review_request layout, whose root is a RelativeLayout, to typed fields for two
 * buttons, an image view, its image container and four text views. inflate always builds the view
 * tree without attaching it during inflation and then passes it to bind, the only caller of the
 * private constructor. bind requires all eight children. There is no included layout, so every
 * field is a view found under the root.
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
import jp.pelvofen.app.view.common.NBImageDraweeView;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogReviewRequestBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnClose;

  @NonNull
  public final NbButton btnOpen;

  @NonNull
  public final NBImageDraweeView imgSalon;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTitle;

  private DialogReviewRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull NbButton btnClose, @NonNull NbButton btnOpen,
      @NonNull NBImageDraweeView imgSalon, @NonNull RelativeLayout layoutImage,
      @NonNull TextView txtDate, @NonNull TextView txtMessage, @NonNull TextView txtName,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOpen = btnOpen;
    this.imgSalon = imgSalon;
    this.layoutImage = layoutImage;
    this.txtDate = txtDate;
    this.txtMessage = txtMessage;
    this.txtName = txtName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same attached result as letting the
    // inflater attach. It also means bind receives the inflated root itself and not the parent,
    // which is what the inflater would return with attach set to true.
    View root = inflater.inflate(R.layout.dialog_review_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewRequestBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break skips the constructor call and falls through to the exception below, with id left at
    // the failed lookup.
    missingId: {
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

      // img_salon and layout_image are checked separately. Each must be present on its own,
      // whatever their nesting in the layout.
      id = R.id.img_salon;
      NBImageDraweeView imgSalon = ViewBindings.findChildViewById(rootView, id);
      if (imgSalon == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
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

      // The RelativeLayout cast runs only after all eight lookups succeed.
      return new DialogReviewRequestBinding((RelativeLayout) rootView, btnClose, btnOpen, imgSalon,
          layoutImage, txtDate, txtMessage, txtName, txtTitle);
    }
    // For example, with every view present except txt_name, id equals R.id.txt_name here and the
    // message ends in a resource name of the form package:id/txt_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
