/*
 * Exposes the views of the fragment_design layout: an app bar, a keyword MyEditTextView, a
 * ViewPager with an InfiniteTabLayout, a Toolbar and a post-design control, all under a
 * RelativeLayout root. inflate builds the tree and hands it to bind. bind finds the six children
 * by ID in order and returns the populated instance, or throws NullPointerException naming the
 * first ID not found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.InfiniteTabLayout;
import jp.pelvofen.app.view.common.MyEditTextView;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentDesignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Typed as a RelativeLayout rather than a button class, so the view carrying btn_post_design
   * must be a RelativeLayout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout btnPostDesign;

  @NonNull
  public final MyEditTextView editKeyword;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final InfiniteTabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  private FragmentDesignBinding(@NonNull RelativeLayout rootView, @NonNull NBAppBarLayout appBar,
      @NonNull RelativeLayout btnPostDesign, @NonNull MyEditTextView editKeyword,
      @NonNull ViewPager pager, @NonNull InfiniteTabLayout tabLayout, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnPostDesign = btnPostDesign;
    this.editKeyword = editKeyword;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets layout params match it. The actual add is done by the branch below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null with id left on the failing ID. With pager and tab_layout
    // both absent, the message names pager because it is checked first.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_post_design;
      RelativeLayout btnPostDesign = ViewBindings.findChildViewById(rootView, id);
      if (btnPostDesign == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      MyEditTextView editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      InfiniteTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; another root type throws
      // ClassCastException here.
      return new FragmentDesignBinding((RelativeLayout) rootView, appBar, btnPostDesign, editKeyword,
          pager, tabLayout, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
