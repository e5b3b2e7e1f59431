/*
 * Wraps row_menus_message_item in a binding that exposes its RelativeLayout root and five
 * children: an icon, a content container, a badge text view, a title text view and a plain View.
 * inflate builds the tree and passes the root to bind. bind requires all five by id and throws,
 * naming the first missing one.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowMenusMessageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final TextView txtBadge;

  @NonNull
  public final TextView txtTitle;

  /**
   * This is held as a bare View, so a view of any class with the view_dummy id satisfies the
   * lookup.
   */
  @NonNull
  public final View viewDummy;

  private RowMenusMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgIcon, @NonNull LinearLayoutCompat layoutContent,
      @NonNull TextView txtBadge, @NonNull TextView txtTitle, @NonNull View viewDummy) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.layoutContent = layoutContent;
    this.txtBadge = txtBadge;
    this.txtTitle = txtTitle;
    this.viewDummy = viewDummy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenusMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenusMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and the optional attach is done below with addView. Both
    // inflate overloads therefore end in the same bind call on the inflated row.
    View root = inflater.inflate(R.layout.row_menus_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenusMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early is the failure path: each null result breaks out with id still set
    // to the view just searched. For example, id is txt_badge if the icon and container were found
    // but the badge was not.
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.txt_badge;
      TextView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_dummy;
      // The declared type is View, so this lookup can only fail when the view is absent, never on
      // its class.
      View viewDummy = ViewBindings.findChildViewById(rootView, id);
      if (viewDummy == null) {
        break missingId;
      }

      return new RowMenusMessageItemBinding((RelativeLayout) rootView, imgIcon, layoutContent,
          txtBadge, txtTitle, viewDummy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
