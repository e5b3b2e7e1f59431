/*
 * Binds the fragment_design_detail layout, which has a RelativeLayout root, to typed fields for
 * its app bar, title view, snackbar container, list and toolbar, plus two included layouts. Both
 * inflate overloads inflate the layout and pass the root to bind. bind resolves children one at a
 * time in a fixed order, and a missing id stops the chain and becomes a NullPointerException
 * naming that resource. Each include is handed to its own binding class, so those nested bindings
 * are built while the outer lookup is still running.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentDesignDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final AppCompatTextView btnTitle;

  /**
   * Only looked up and stored here; any use of it happens in calling code.
   */
  @NonNull
  public final CoordinatorLayout containerSnackbar;

  @NonNull
  public final LayoutDisableAccessBinding includeLayoutDisableAccess;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  private FragmentDesignDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull AppCompatTextView btnTitle,
      @NonNull CoordinatorLayout containerSnackbar,
      @NonNull LayoutDisableAccessBinding includeLayoutDisableAccess,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RecyclerView mainList,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnTitle = btnTitle;
    this.containerSnackbar = containerSnackbar;
    this.includeLayoutDisableAccess = includeLayoutDisableAccess;
    this.includeLayoutLoading = includeLayoutLoading;
    this.mainList = mainList;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with parent null and attachToParent false, so the result comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. When attachToParent is true, the root is attached by addView
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_design_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block and lands on the error path; only the return inside it avoids
    // the exception.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_title;
      AppCompatTextView btnTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnTitle == null) {
        break missingId;
      }

      id = R.id.container_snackbar;
      CoordinatorLayout containerSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (containerSnackbar == null) {
        break missingId;
      }

      id = R.id.include_layout_disable_access;
      View includeLayoutDisableAccess = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutDisableAccess == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a real view; a
      // failure inside it reports that layout's own missing id.
      LayoutDisableAccessBinding binding_includeLayoutDisableAccess = LayoutDisableAccessBinding.bind(includeLayoutDisableAccess);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Bound after the disable-access include, so if both includes are broken, the disable-access
      // error is the one thrown.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new FragmentDesignDetailBinding((RelativeLayout) rootView, appBar, btnTitle,
          containerSnackbar, binding_includeLayoutDisableAccess, binding_includeLayoutLoading,
          mainList, toolBar);
    }
    // id still holds the value set just before the failed lookup, for example
    // R.id.container_snackbar when that view is missing, and this turns it into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
