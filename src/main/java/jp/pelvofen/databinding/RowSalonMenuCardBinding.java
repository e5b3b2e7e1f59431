/*
 * Wraps a CardView row whose only bound child is an included salon menu. An inflate overload
 * builds the tree from R.layout.row_salon_menu_card and calls bind. bind finds the include's root
 * and hands it to RowSalonMenuBinding.bind, so every menu id check applies here as well.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonMenuCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Nested binding through which the menu's views are reached; this class exposes no other child
   * views.
   */
  @NonNull
  public final RowSalonMenuBinding includeSalonMenu;

  private RowSalonMenuCardBinding(@NonNull CardView rootView,
      @NonNull RowSalonMenuBinding includeSalonMenu) {
    this.rootView = rootView;
    this.includeSalonMenu = includeSalonMenu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonMenuCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonMenuCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.row_salon_menu_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonMenuCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_salon_menu;
      View includeSalonMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeSalonMenu == null) {
        break missingId;
      }
      // If a child inside the menu is missing, RowSalonMenuBinding.bind throws with that inner
      // id's name, not with include_salon_menu.
      RowSalonMenuBinding binding_includeSalonMenu = RowSalonMenuBinding.bind(includeSalonMenu);

      // The root must be a CardView, and a root of any other type throws ClassCastException.
      return new RowSalonMenuCardBinding((CardView) rootView, binding_includeSalonMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
