/*
 * Holds typed references to the views of the fragment_design_comment layout, whose root is a
 * RelativeLayout. Callers can inflate the layout through either inflate method, both of which end
 * in bind, or they can hand an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and builds the object only once all of them are found, so every
 * public field is non-null after construction. The included loading layout is wrapped in its own
 * LayoutLoadingBinding rather than kept as a plain view.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class FragmentDesignCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final NbButton btnComment;

  @NonNull
  public final MyEditTextView etComment;

  /**
   * Built by LayoutLoadingBinding.bind on the include's root view, so the included layout's own
   * children are reached through this nested binding.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentDesignCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull NbButton btnComment,
      @NonNull MyEditTextView etComment, @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull LinearLayout layoutInput, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnComment = btnComment;
    this.etComment = etComment;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutInput = layoutInput;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must add it to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is always false here and is done by the addView below instead, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_design_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignCommentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break fires it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first miss. If et_comment and tool_bar are both absent, the break at
      // et_comment leaves id at R.id.et_comment, so only that name reaches the exception.
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      NbButton btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.et_comment;
      MyEditTextView etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      // Found as a plain View because the include's root type belongs to the nested layout. If
      // that root lacks the views LayoutLoadingBinding needs, its bind fails before this one
      // continues.
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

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

      // Casting the root assumes the layout's top element is a RelativeLayout; any other root type
      // raises ClassCastException here.
      return new FragmentDesignCommentBinding((RelativeLayout) rootView, appBar, btnComment,
          etComment, binding_includeLayoutLoading, layoutInput, mainList, swipeRefreshMain,
          toolBar);
    }
    // Reached only through a break. getResourceName gives the full name, for example
    // "jp.pelvofen:id/tool_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
