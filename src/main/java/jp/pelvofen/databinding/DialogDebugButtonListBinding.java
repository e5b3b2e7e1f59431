/*
 * Binds three NbButton views of the dialog_debug_button_list layout, whose root is a
 * NestedScrollView, to final fields. inflate creates the tree and defers to bind. bind resolves
 * switch_follow_inactive, switch_icon_inactive and switch_inactive in that order and throws for
 * the first one not found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogDebugButtonListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NbButton switchFollowInactive;

  @NonNull
  public final NbButton switchIconInactive;

  @NonNull
  public final NbButton switchInactive;

  private DialogDebugButtonListBinding(@NonNull NestedScrollView rootView,
      @NonNull NbButton switchFollowInactive, @NonNull NbButton switchIconInactive,
      @NonNull NbButton switchInactive) {
    this.rootView = rootView;
    this.switchFollowInactive = switchFollowInactive;
    this.switchIconInactive = switchIconInactive;
    this.switchInactive = switchInactive;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView type itself rather than View, so callers get scroll-view
    // methods without casting.
    return rootView;
  }

  @NonNull
  public static DialogDebugButtonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached at inflation so that bind receives the layout root. Attachment, when
    // requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_debug_button_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugButtonListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If all three lookups succeed the block returns; the code after it runs only on a break, with
    // id set to the missing view.
    missingId: {
      id = R.id.switch_follow_inactive;
      NbButton switchFollowInactive = ViewBindings.findChildViewById(rootView, id);
      if (switchFollowInactive == null) {
        break missingId;
      }

      id = R.id.switch_icon_inactive;
      NbButton switchIconInactive = ViewBindings.findChildViewById(rootView, id);
      if (switchIconInactive == null) {
        break missingId;
      }

      id = R.id.switch_inactive;
      NbButton switchInactive = ViewBindings.findChildViewById(rootView, id);
      if (switchInactive == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout root is a NestedScrollView; any other root type
      // throws ClassCastException here.
      return new DialogDebugButtonListBinding((NestedScrollView) rootView, switchFollowInactive,
          switchIconInactive, switchInactive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
