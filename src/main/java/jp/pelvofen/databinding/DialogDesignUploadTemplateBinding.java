/*
 * Binds the views of the dialog_design_upload_template layout to typed fields so callers reach
 * them without their own lookups. Either inflate overload inflates the layout and hands the root
 * to bind. bind looks each required id up beneath the root, builds the nested EmptyStateBinding
 * for the included view, and fails with the missing id's resource name if any lookup returns null.
 * The root LinearLayout is exposed both through getRoot and as layoutParent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class DialogDesignUploadTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  /**
   * Same object as rootView, because bind assigns the cast root here, so anything done to it also
   * affects what getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RelativeLayout viewAnimationTarget;

  private DialogDesignUploadTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull LinearLayout layoutParent,
      @NonNull RecyclerView mainList, @NonNull TextView txtTitle,
      @NonNull RelativeLayout viewAnimationTarget) {
    this.rootView = rootView;
    this.includeEmptyState = includeEmptyState;
    this.layoutParent = layoutParent;
    this.mainList = mainList;
    this.txtTitle = txtTitle;
    this.viewAnimationTarget = viewAnimationTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDesignUploadTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDesignUploadTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive layout params
    // from it, and attaching is then done by hand below. With attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_design_upload_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDesignUploadTemplateBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // The nested binding is built at once, before main_list and the rest are checked, so an
      // exception from it comes ahead of any later missing id.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      // No lookup happens here because the root itself is taken. A root that is not a LinearLayout
      // throws ClassCastException, but only after include_empty_state was found.
      LinearLayout layoutParent = (LinearLayout) rootView;

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_animation_target;
      RelativeLayout viewAnimationTarget = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimationTarget == null) {
        break missingId;
      }

      return new DialogDesignUploadTemplateBinding((LinearLayout) rootView,
          binding_includeEmptyState, layoutParent, mainList, txtTitle, viewAnimationTarget);
    }
    // getResourceName gives the package:type/entry form, so a missing main_list is reported with
    // an id/main_list suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
