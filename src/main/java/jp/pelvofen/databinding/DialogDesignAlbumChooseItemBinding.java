/*
 * Binds twelve child views of the dialog_design_album_choose_item layout, under a RelativeLayout
 * root, to final typed fields. inflate builds the view tree and passes its root to bind. bind
 * checks the ids in a fixed order, resolves the included empty-state layout through
 * EmptyStateBinding, and constructs the instance only when every lookup succeeds. A missing view
 * stops the pass at once with a NullPointerException naming that id, so later ids are never looked
 * up.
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
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NBAppBarLayout;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogDesignAlbumChooseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Typed as View, so any view class with this id satisfies the lookup; only presence is checked.
   */
  @NonNull
  public final View appBarShadow;

  @NonNull
  public final NbButton btnAdd;

  @NonNull
  public final NbButton btnDefault;

  @NonNull
  public final NbButton btnLikedDesign;

  @NonNull
  public final NbButton btnMineDesign;

  /**
   * A binding for the included layout, not a View; it is built by EmptyStateBinding.bind during
   * this class's bind.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefresh;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Also a bare View; as with appBarShadow, its class is not checked.
   */
  @NonNull
  public final View viewDefaultMargin;

  /**
   * Stores the views exactly as bind found them. Being private, it is reached only through bind,
   * so no instance holds a null field.
   */
  private DialogDesignAlbumChooseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull View appBarShadow, @NonNull NbButton btnAdd,
      @NonNull NbButton btnDefault, @NonNull NbButton btnLikedDesign,
      @NonNull NbButton btnMineDesign, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LinearLayout layoutHeader, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefresh, @NonNull Toolbar toolBar,
      @NonNull View viewDefaultMargin) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarShadow = appBarShadow;
    this.btnAdd = btnAdd;
    this.btnDefault = btnDefault;
    this.btnLikedDesign = btnLikedDesign;
    this.btnMineDesign = btnMineDesign;
    this.includeEmptyState = includeEmptyState;
    this.layoutHeader = layoutHeader;
    this.mainList = mainList;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
    this.viewDefaultMargin = viewDefaultMargin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDesignAlbumChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDesignAlbumChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only. Attaching through the inflater would return
    // parent instead of this root, and bind would then look up ids under the wrong view.
    View root = inflater.inflate(R.layout.dialog_design_album_choose_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDesignAlbumChooseItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Twelve lookups run in the order below, each first storing its id so that a break reports the
    // right name. Example: if the first six views exist but include_empty_state does not,
    // EmptyStateBinding.bind is never called and the message names include_empty_state.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_shadow;
      View appBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (appBarShadow == null) {
        break missingId;
      }

      id = R.id.btn_add;
      NbButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_default;
      NbButton btnDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnDefault == null) {
        break missingId;
      }

      id = R.id.btn_liked_design;
      NbButton btnLikedDesign = ViewBindings.findChildViewById(rootView, id);
      if (btnLikedDesign == null) {
        break missingId;
      }

      id = R.id.btn_mine_design;
      NbButton btnMineDesign = ViewBindings.findChildViewById(rootView, id);
      if (btnMineDesign == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Views inside the include are resolved here by EmptyStateBinding.bind, before layout_header
      // and the later ids are looked up.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      MySwipeRefresh swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.view_default_margin;
      View viewDefaultMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewDefaultMargin == null) {
        break missingId;
      }

      // The root cast is unchecked; a layout whose root is not a RelativeLayout passes every
      // lookup and then fails with ClassCastException.
      return new DialogDesignAlbumChooseItemBinding((RelativeLayout) rootView, appBar, appBarShadow,
          btnAdd, btnDefault, btnLikedDesign, btnMineDesign, binding_includeEmptyState, layoutHeader,
          mainList, swipeRefresh, toolBar, viewDefaultMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
