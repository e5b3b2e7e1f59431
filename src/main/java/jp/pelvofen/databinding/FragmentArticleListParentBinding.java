/*
 * Gives typed access to the views of the fragment_article_list_parent layout: the app bar,
 * toolbar, a keyword TextView, a ViewPager, an InfiniteTabLayout, and included retry-button and
 * loading layouts. inflate creates the tree from that layout and passes the root to bind. bind
 * resolves each child by id, wraps the two includes in their own binding classes, and returns an
 * immutable holder. Callers wire the pager and tab layout through these fields.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.InfiniteTabLayout;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentArticleListParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Holds the ButtonRetryBinding built from the included retry layout's root, so the button is
   * reached through that wrapper.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final InfiniteTabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtKeyword;

  private FragmentArticleListParentBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull ButtonRetryBinding includeButtonRetry,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull ViewPager pager,
      @NonNull InfiniteTabLayout tabLayout, @NonNull Toolbar toolBar, @NonNull TextView txtKeyword) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.includeButtonRetry = includeButtonRetry;
    this.includeLayoutLoading = includeLayoutLoading;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.txtKeyword = txtKeyword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleListParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached; the caller attaches getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleListParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_article_list_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleListParentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Seven lookups run in the order app_bar, include_button_retry, include_layout_loading, pager,
    // tab_layout, tool_bar, txt_keyword. The first null result leaves the block with id unchanged,
    // so the error names that view alone. For example, a missing tab_layout is reported even if
    // txt_keyword is missing too.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      View include_button_retry;
      id = R.id.include_button_retry;
      include_button_retry = ViewBindings.findChildViewById(rootView, id);
      if (include_button_retry == null) {
        break missingId;
      }
      // The include id finds the included layout's root view, and ButtonRetryBinding.bind wraps
      // it.
      ButtonRetryBinding binding_include_button_retry = ButtonRetryBinding.bind(include_button_retry);

      View include_layout_loading;
      id = R.id.include_layout_loading;
      include_layout_loading = ViewBindings.findChildViewById(rootView, id);
      if (include_layout_loading == null) {
        break missingId;
      }
      // The loading include is handled the same way, through LayoutLoadingBinding.bind.
      LayoutLoadingBinding binding_include_layout_loading = LayoutLoadingBinding.bind(include_layout_loading);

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

      id = R.id.txt_keyword;
      TextView txtKeyword = ViewBindings.findChildViewById(rootView, id);
      if (txtKeyword == null) {
        break missingId;
      }

      // Reached only after all seven views were found. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new FragmentArticleListParentBinding((RelativeLayout) rootView, appBar,
          binding_include_button_retry, binding_include_layout_loading, pager, tabLayout, toolBar,
          txtKeyword);
    }
    // Reached only by a break, so getResourceName receives the id of the failed lookup, not a
    // leftover value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
