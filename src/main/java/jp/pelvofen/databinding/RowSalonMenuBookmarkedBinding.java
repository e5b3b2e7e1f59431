/*
 * Binds a CardView row that holds two included sub-layouts and a FrameLayout. An inflate overload
 * builds the tree from R.layout.row_salon_menu_bookmarked and calls bind. bind finds each
 * include's root and wraps it with that include's own bind, RowSalonMenuBinding.bind or
 * RowSimpleSalonBinding.bind. Then it finds the FrameLayout and builds the object. Nested binds
 * run as soon as their root is found, so a failure inside either include stops the outer bind at
 * that point.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowSalonMenuBookmarkedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds a nested menu binding, so the menu's eighteen views are reached as
   * includeSalonMenu.fieldName, not directly on this class.
   */
  @NonNull
  public final RowSalonMenuBinding includeSalonMenu;

  @NonNull
  public final RowSimpleSalonBinding includeSimpleSalon;

  @NonNull
  public final FrameLayout viewSimpleSalon;

  private RowSalonMenuBookmarkedBinding(@NonNull CardView rootView,
      @NonNull RowSalonMenuBinding includeSalonMenu,
      @NonNull RowSimpleSalonBinding includeSimpleSalon, @NonNull FrameLayout viewSimpleSalon) {
    this.rootView = rootView;
    this.includeSalonMenu = includeSalonMenu;
    this.includeSimpleSalon = includeSimpleSalon;
    this.viewSimpleSalon = viewSimpleSalon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSalonMenuBookmarkedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSalonMenuBookmarkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_salon_menu_bookmarked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSalonMenuBookmarkedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_salon_menu;
      View includeSalonMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeSalonMenu == null) {
        break missingId;
      }
      // RowSalonMenuBinding.bind needs the included root to be a LinearLayout that contains every
      // menu child, or it throws before include_simple_salon is looked up.
      RowSalonMenuBinding binding_includeSalonMenu = RowSalonMenuBinding.bind(includeSalonMenu);

      id = R.id.include_simple_salon;
      View includeSimpleSalon = ViewBindings.findChildViewById(rootView, id);
      if (includeSimpleSalon == null) {
        break missingId;
      }
      // This runs only after the menu include has bound successfully, so a missing
      // include_simple_salon is reported only when the menu is complete.
      RowSimpleSalonBinding binding_includeSimpleSalon = RowSimpleSalonBinding.bind(includeSimpleSalon);

      id = R.id.view_simple_salon;
      FrameLayout viewSimpleSalon = ViewBindings.findChildViewById(rootView, id);
      if (viewSimpleSalon == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException after all lookups have
      // passed.
      return new RowSalonMenuBookmarkedBinding((CardView) rootView, binding_includeSalonMenu,
          binding_includeSimpleSalon, viewSimpleSalon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
