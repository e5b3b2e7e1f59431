/*
 * Binds the row_design_detail_v2_menu_item layout to typed fields: a divider, an included salon
 * menu row wrapped in its own RowSalonMenuBinding, and a LinearLayout container under a
 * RelativeLayout root. Both inflate overloads funnel into bind. bind checks divider,
 * include_salon_menu and view_container in that order and throws on the first one absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDesignDetailV2MenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so a view of any type with ID divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Nested binding over the included row. Use it to reach that layout's views.
   */
  @NonNull
  public final RowSalonMenuBinding includeSalonMenu;

  @NonNull
  public final LinearLayout viewContainer;

  private RowDesignDetailV2MenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull RowSalonMenuBinding includeSalonMenu,
      @NonNull LinearLayout viewContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.includeSalonMenu = includeSalonMenu;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.row_design_detail_v2_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2MenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first sets id, so after a break id identifies the view that was missing.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.include_salon_menu;
      View includeSalonMenu = ViewBindings.findChildViewById(rootView, id);
      if (includeSalonMenu == null) {
        break missingId;
      }
      // The nested bind can throw on its own before view_container is looked up.
      RowSalonMenuBinding binding_includeSalonMenu = RowSalonMenuBinding.bind(includeSalonMenu);

      id = R.id.view_container;
      LinearLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new RowDesignDetailV2MenuItemBinding((RelativeLayout) rootView, divider,
          binding_includeSalonMenu, viewContainer);
    }
    // Example: if only view_container is absent, id holds R.id.view_container, and the message
    // reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
