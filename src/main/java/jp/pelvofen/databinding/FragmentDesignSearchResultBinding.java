/*
 * Gives typed access to the fragment_design_search_result layout. Its RelativeLayout root holds an
 * app bar, a save button, a keyword field, a swipe-refresh container, a list, a toolbar and two
 * included layouts, one for the empty state and one for a result header. inflate creates the view
 * tree and forwards its root to bind. bind resolves every child in the order of the fields and
 * stops at the first absent one with a NullPointerException carrying its resource name. Both
 * includes become nested bindings, and topLayout is the root itself, so topLayout and getRoot
 * return the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NBAppBarLayout;
import jp.pelvofen.app.view.common.NbButton;

public final class FragmentDesignSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final NbButton btnSave;

  @NonNull
  public final MyEditTextView editKeyword;

  /**
   * Nested binding for the empty-state include, created from the include's root only after its
   * null check passes.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RowDesignSearchResultHeaderBinding includeRowDesignSearchResultHeader;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Same object as the private root, exposed under a separate public name.
   */
  @NonNull
  public final RelativeLayout topLayout;

  private FragmentDesignSearchResultBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull NbButton btnSave,
      @NonNull MyEditTextView editKeyword, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull RowDesignSearchResultHeaderBinding includeRowDesignSearchResultHeader,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain,
      @NonNull Toolbar toolBar, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSave = btnSave;
    this.editKeyword = editKeyword;
    this.includeEmptyState = includeEmptyState;
    this.includeRowDesignSearchResultHeader = includeRowDesignSearchResultHeader;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params suited to
    // that container. Attachment, if requested, happens through addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_design_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first and breaks on null, so the label's exit path always knows which
    // view was missing.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_save;
      NbButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      MyEditTextView editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // If EmptyStateBinding.bind fails on its own children, that exception leaves this method
      // directly and the code after the label never runs.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_row_design_search_result_header;
      View includeRowDesignSearchResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeRowDesignSearchResultHeader == null) {
        break missingId;
      }
      // Bound only after the empty-state include has succeeded, so a failure here means the
      // earlier include was complete.
      RowDesignSearchResultHeaderBinding binding_includeRowDesignSearchResultHeader = RowDesignSearchResultHeaderBinding.bind(includeRowDesignSearchResultHeader);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_main;
      MySwipeRefresh swipeRefreshMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMain == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // No lookup and no change to id: the root is this view itself, and the child search would
      // not find it.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      // Two casts of the same root; a root that is not a RelativeLayout fails with
      // ClassCastException before construction.
      return new FragmentDesignSearchResultBinding((RelativeLayout) rootView, appBar, btnSave,
          editKeyword, binding_includeEmptyState, binding_includeRowDesignSearchResultHeader,
          mainList, swipeRefreshMain, toolBar, topLayout);
    }
    // The message carries a name such as "jp.pelvofen:id/main_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
