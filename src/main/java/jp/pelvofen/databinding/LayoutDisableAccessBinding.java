/*
 * Binds a layout whose root is a RelativeLayout and exposes an icon view and a message text view
 * found beneath it. The inflate methods inflate the layout resource and hand the root to bind.
 * bind looks up the two child views, throws with the resource name of the first one that is
 * missing, and otherwise builds the binding.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

/**
 * The private constructor is called only from bind, after every lookup has returned a view.
 */
public final class LayoutDisableAccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final RelativeLayout layoutUnavailable;

  @NonNull
  public final TextView txtUnavailableMessage;

  private LayoutDisableAccessBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgIcon,
      @NonNull RelativeLayout layoutUnavailable, @NonNull TextView txtUnavailableMessage) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.layoutUnavailable = layoutUnavailable;
    this.txtUnavailableMessage = txtUnavailableMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDisableAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDisableAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, and attached by hand when requested, so that bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_disable_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDisableAccessBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's ID. If img_icon
    // is missing, the message names img_icon.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // Taken from the root by casting, because the child search does not check the root itself. A
      // root of any other type throws ClassCastException.
      RelativeLayout layoutUnavailable = (RelativeLayout) rootView;

      id = R.id.txt_unavailable_message;
      TextView txtUnavailableMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtUnavailableMessage == null) {
        break missingId;
      }

      return new LayoutDisableAccessBinding((RelativeLayout) rootView, imgIcon, layoutUnavailable,
          txtUnavailableMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
