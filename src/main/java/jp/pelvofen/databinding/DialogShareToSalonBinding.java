/*
 * Holds typed references to the views of the dialog_share_to_salon layout: a cancel button, a
 * list, and an included loading layout wrapped in its own binding. The inflate methods build the
 * tree and hand its root to bind. bind finds the three children by id, binds the included layout
 * as it goes, and builds the instance.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogShareToSalonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnCancel;

  /**
   * A nested binding for the included layout, not a plain view.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RecyclerView mainList;

  /**
   * Called only from bind, once all three children are resolved.
   */
  private DialogShareToSalonBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnCancel,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RecyclerView mainList) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.includeLayoutLoading = includeLayoutLoading;
    this.mainList = mainList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareToSalonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareToSalonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; addView attaches, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share_to_salon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareToSalonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so a break leaves it naming the first view not found, such as
    // main_list when only that view is absent.
    missingId: {
      id = R.id.btn_cancel;
      NbButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before main_list is looked up.
      LayoutLoadingBinding bindingIncludeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws a ClassCastException.
      return new DialogShareToSalonBinding((RelativeLayout) rootView, btnCancel,
          bindingIncludeLayoutLoading, mainList);
    }
    // getResourceName expands the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
