/*
 * Binds the row_saved_conditions layout, a RelativeLayout root with a menu image and a conditions
 * text view. inflate builds the tree and delegates to bind, which looks up both children by id and
 * throws, naming the first missing one, if either cannot be found.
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

public final class RowSavedConditionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final TextView txtConditions;

  private RowSavedConditionsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnMenu,
      @NonNull TextView txtConditions) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.txtConditions = txtConditions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSavedConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSavedConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attaching manually keeps the returned view the
    // row root.
    View root = inflater.inflate(R.layout.row_saved_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSavedConditionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_menu is checked first, so if both views are missing the message names btn_menu.
      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.txt_conditions;
      TextView txtConditions = ViewBindings.findChildViewById(rootView, id);
      if (txtConditions == null) {
        break missingId;
      }

      // Reached only with both children found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new RowSavedConditionsBinding((RelativeLayout) rootView, btnMenu, txtConditions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name turns the int id into text, such as one ending in id/txt_conditions.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
