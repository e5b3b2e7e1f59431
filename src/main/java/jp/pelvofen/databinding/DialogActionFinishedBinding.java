/*
 * Wraps the dialog_action_finished layout: an icon image inside an icon frame and a message text,
 * all under a RelativeLayout root. Either inflate overload builds the layout and passes its root
 * to bind. bind looks up the three children in order and calls the private constructor only when
 * all are present. Otherwise it throws a NullPointerException carrying the first missing view's
 * resource name.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class DialogActionFinishedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final FrameLayout viewIcon;

  private DialogActionFinishedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgIcon,
      @NonNull TextView txtMessage, @NonNull FrameLayout viewIcon) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.txtMessage = txtMessage;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static DialogActionFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameter resolution; the explicit addView does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_action_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionFinishedBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the code after the labelled block reports the id of
    // whichever lookup broke out.
    int id;
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.view_icon;
      FrameLayout viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, the type getRoot returns; a layout with another root
      // type fails here.
      return new DialogActionFinishedBinding((RelativeLayout) rootView, imgIcon, txtMessage,
          viewIcon);
    }
    // For example, if img_icon and txt_message exist but view_icon does not, the message ends in
    // id/view_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
