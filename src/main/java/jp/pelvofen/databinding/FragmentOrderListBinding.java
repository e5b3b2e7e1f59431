/*
 * Gives typed access to the views of the fragment_order_list layout: nine required views under a
 * RelativeLayout root, one of them an included empty-state layout held as a nested binding.
 * inflate builds the tree and hands its root to bind. bind checks the views one by one in a fixed
 * order and builds this object only when every one is found. Any absent view makes bind throw,
 * naming the first missing one in that order, so callers never see a null field.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Typed as MyEditTextView, so the view at edit_keyword must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyEditTextView editKeyword;

  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final RecyclerView mainList;

  /**
   * This is the appcompat spinner class; as with the other typed fields, bind assigns the found
   * view to this type without checking it first.
   */
  @NonNull
  public final AppCompatSpinner spinnerKind;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  /**
   * A plain TextView; bind accepts any TextView subclass found under txt_count.
   */
  @NonNull
  public final TextView txtCount;

  /**
   * Private so that bind, after all nine lookups succeed, is the only way to create an instance.
   */
  private FragmentOrderListBinding(@NonNull RelativeLayout rootView, @NonNull NBAppBarLayout appBar,
      @NonNull MyEditTextView editKeyword, @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LinearLayout layoutHeader, @NonNull RecyclerView mainList,
      @NonNull AppCompatSpinner spinnerKind, @NonNull MySwipeRefresh swipeRefreshMain,
      @NonNull Toolbar toolBar, @NonNull TextView txtCount) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.editKeyword = editKeyword;
    this.includeEmptyState = includeEmptyState;
    this.layoutHeader = layoutHeader;
    this.mainList = mainList;
    this.spinnerKind = spinnerKind;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      // The nine checks run in this order. A layout missing both spinner_kind and txt_count
      // reports spinner_kind, since the block exits at the first null.
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.spinner_kind;
      AppCompatSpinner spinnerKind = ViewBindings.findChildViewById(rootView, id);
      if (spinnerKind == null) {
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

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The root cast comes last, after all lookups, so a root that is not a RelativeLayout fails
      // with ClassCastException only once every child was found.
      return new FragmentOrderListBinding((RelativeLayout) rootView, appBar, editKeyword,
          binding_includeEmptyState, layoutHeader, mainList, spinnerKind, swipeRefreshMain, toolBar,
          txtCount);
    }
    // Turns the failing ID back into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
