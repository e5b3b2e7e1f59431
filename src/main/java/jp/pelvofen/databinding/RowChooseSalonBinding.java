/*
 * Wraps the row_choose_salon layout, whose LinearLayout root contains an included subtree bound
 * through HolderSimpleSalonBinding. bind finds the include by id and delegates to that binding, so
 * callers reach the included views through includeHolderSimpleSalon.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowChooseSalonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HolderSimpleSalonBinding includeHolderSimpleSalon;

  private RowChooseSalonBinding(@NonNull LinearLayout rootView,
      @NonNull HolderSimpleSalonBinding includeHolderSimpleSalon) {
    this.rootView = rootView;
    this.includeHolderSimpleSalon = includeHolderSimpleSalon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChooseSalonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the row is created detached and the caller adds it where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChooseSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_choose_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowChooseSalonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Only the include's own id is checked here; views inside it are left to
      // HolderSimpleSalonBinding.bind.
      id = R.id.include_holder_simple_salon;
      View includeHolderSimpleSalon = ViewBindings.findChildViewById(rootView, id);
      if (includeHolderSimpleSalon == null) {
        break missingId;
      }
      // The nested binding wraps the include view found above, so both objects refer to the same
      // subtree.
      HolderSimpleSalonBinding binding_includeHolderSimpleSalon = HolderSimpleSalonBinding.bind(includeHolderSimpleSalon);

      return new RowChooseSalonBinding((LinearLayout) rootView, binding_includeHolderSimpleSalon);
    }
    // For example, if the include is absent, id still holds R.id.include_holder_simple_salon and
    // its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
