/*
 * Binds the row_design_detail_v2_menu_header layout. Its RelativeLayout root holds a FrameLayout,
 * a RelativeLayout, and an included salon holder that is exposed as a HolderSimpleSalonBinding.
 * inflate creates the tree, and bind resolves include_holder_simple_salon, view_frame and
 * view_head in that order. The included layout's own binding is built before the remaining lookups
 * run.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowDesignDetailV2MenuHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding. The included layout's children are reached through it, not through fields of
   * this class.
   */
  @NonNull
  public final HolderSimpleSalonBinding includeHolderSimpleSalon;

  @NonNull
  public final RelativeLayout viewFrame;

  @NonNull
  public final FrameLayout viewHead;

  private RowDesignDetailV2MenuHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull HolderSimpleSalonBinding includeHolderSimpleSalon,
      @NonNull RelativeLayout viewFrame, @NonNull FrameLayout viewHead) {
    this.rootView = rootView;
    this.includeHolderSimpleSalon = includeHolderSimpleSalon;
    this.viewFrame = viewFrame;
    this.viewHead = viewHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDesignDetailV2MenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDesignDetailV2MenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and attaching happens only through addView. Passing true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.row_design_detail_v2_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDesignDetailV2MenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first view that could not
    // be found.
    missingId: {
      id = R.id.include_holder_simple_salon;
      View includeHolderSimpleSalon = ViewBindings.findChildViewById(rootView, id);
      if (includeHolderSimpleSalon == null) {
        break missingId;
      }
      // If a view inside the include is missing, HolderSimpleSalonBinding.bind throws before
      // view_frame or view_head are ever checked.
      HolderSimpleSalonBinding binding_includeHolderSimpleSalon = HolderSimpleSalonBinding.bind(includeHolderSimpleSalon);

      id = R.id.view_frame;
      RelativeLayout viewFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewFrame == null) {
        break missingId;
      }

      id = R.id.view_head;
      FrameLayout viewHead = ViewBindings.findChildViewById(rootView, id);
      if (viewHead == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RowDesignDetailV2MenuHeaderBinding((RelativeLayout) rootView,
          binding_includeHolderSimpleSalon, viewFrame, viewHead);
    }
    // Example: if view_frame is missing, id equals R.id.view_frame here, and the exception message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
