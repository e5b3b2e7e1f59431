/*
 * Holds typed references to the views of the salon detail layout. These include an app bar, a
 * toolbar, four TextView fields named btn, a list with a MySwipeRefresh, a bottom message area and
 * four included sub-layouts. inflate builds the layout and passes its top view to bind, which
 * looks up seventeen ids in a fixed order and wraps each include in its own binding. The holder is
 * built only when every id resolves; otherwise bind throws a NullPointerException naming the first
 * id not found, and the ids after it are never searched.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentSalonDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * These four are plain TextView references; the binding sets no listeners on them, so any
   * behaviour comes from the caller.
   */
  @NonNull
  public final TextView btnDesign;

  @NonNull
  public final TextView btnMenu;

  @NonNull
  public final TextView btnNailist;

  @NonNull
  public final TextView btnReview;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Include fields hold nested bindings, each built from the include's top view by that layout's
   * own bind.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final FooterSalonBinding includeFooterSalon;

  @NonNull
  public final LayoutDisableAccessBinding includeLayoutDisableAccess;

  @NonNull
  public final IncludeSalonDetailHeaderBinding includeSalonDetailHeader;

  /**
   * layoutBottomMessage, txtBottomMessage and viewBottomMessageBg are each looked up separately
   * below the root; the binding does not check how they nest inside one another.
   */
  @NonNull
  public final RelativeLayout layoutBottomMessage;

  @NonNull
  public final LinearLayoutCompat layoutButton;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtBottomMessage;

  /**
   * Typed as plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View viewBottomMessageBg;

  private FragmentSalonDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull TextView btnDesign, @NonNull TextView btnMenu,
      @NonNull TextView btnNailist, @NonNull TextView btnReview,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull FooterSalonBinding includeFooterSalon,
      @NonNull LayoutDisableAccessBinding includeLayoutDisableAccess,
      @NonNull IncludeSalonDetailHeaderBinding includeSalonDetailHeader,
      @NonNull RelativeLayout layoutBottomMessage, @NonNull LinearLayoutCompat layoutButton,
      @NonNull RecyclerView mainList, @NonNull MySwipeRefresh swipeRefreshMain,
      @NonNull Toolbar toolBar, @NonNull TextView txtBottomMessage,
      @NonNull View viewBottomMessageBg) {
    // Fields are stored as given; the constructor is private and called only from bind, so every
    // field has passed its null check before a holder exists.
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDesign = btnDesign;
    this.btnMenu = btnMenu;
    this.btnNailist = btnNailist;
    this.btnReview = btnReview;
    this.coordinatorLayout = coordinatorLayout;
    this.includeEmptyState = includeEmptyState;
    this.includeFooterSalon = includeFooterSalon;
    this.includeLayoutDisableAccess = includeLayoutDisableAccess;
    this.includeSalonDetailHeader = includeSalonDetailHeader;
    this.layoutBottomMessage = layoutBottomMessage;
    this.layoutButton = layoutButton;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
    this.txtBottomMessage = txtBottomMessage;
    this.viewBottomMessageBg = viewBottomMessageBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, typed more narrowly than View.
    return rootView;
  }

  @NonNull
  public static FragmentSalonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the layout's own top view; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_salon_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_design;
      TextView btnDesign = ViewBindings.findChildViewById(rootView, id);
      if (btnDesign == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      TextView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_nailist;
      TextView btnNailist = ViewBindings.findChildViewById(rootView, id);
      if (btnNailist == null) {
        break missingId;
      }

      id = R.id.btn_review;
      TextView btnReview = ViewBindings.findChildViewById(rootView, id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Each include is bound right after it is found; a view missing inside the include fails in
      // that nested bind before any later id here is checked.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_footer_salon;
      View includeFooterSalon = ViewBindings.findChildViewById(rootView, id);
      if (includeFooterSalon == null) {
        break missingId;
      }
      FooterSalonBinding binding_includeFooterSalon = FooterSalonBinding.bind(includeFooterSalon);

      id = R.id.include_layout_disable_access;
      View includeLayoutDisableAccess = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutDisableAccess == null) {
        break missingId;
      }
      LayoutDisableAccessBinding binding_includeLayoutDisableAccess = LayoutDisableAccessBinding.bind(includeLayoutDisableAccess);

      id = R.id.include_salon_detail_header;
      View includeSalonDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeSalonDetailHeader == null) {
        break missingId;
      }
      IncludeSalonDetailHeaderBinding binding_includeSalonDetailHeader = IncludeSalonDetailHeaderBinding.bind(includeSalonDetailHeader);

      id = R.id.layout_bottom_message;
      RelativeLayout layoutBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomMessage == null) {
        break missingId;
      }

      // The typed lookup assigns into a LinearLayoutCompat local, so a view of another type under
      // this id surfaces as a ClassCastException rather than a null check failure.
      id = R.id.layout_button;
      LinearLayoutCompat layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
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

      id = R.id.txt_bottom_message;
      TextView txtBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomMessage == null) {
        break missingId;
      }

      id = R.id.view_bottom_message_bg;
      View viewBottomMessageBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomMessageBg == null) {
        break missingId;
      }

      // Built only after all seventeen ids resolve; the top view must be a RelativeLayout,
      // otherwise the cast throws ClassCastException.
      return new FragmentSalonDetailBinding((RelativeLayout) rootView, appBar, btnDesign, btnMenu,
          btnNailist, btnReview, coordinatorLayout, binding_includeEmptyState,
          binding_includeFooterSalon, binding_includeLayoutDisableAccess,
          binding_includeSalonDetailHeader, layoutBottomMessage, layoutButton, mainList,
          swipeRefreshMain, toolBar, txtBottomMessage, viewBottomMessageBg);
    }
    // Example: if every view up to tool_bar exists but txt_bottom_message does not, id still holds
    // R.id.txt_bottom_message, so the message ends with that resource name in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
