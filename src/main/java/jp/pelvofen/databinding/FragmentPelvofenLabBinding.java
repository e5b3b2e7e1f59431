/*
 * Gives typed access to the views of the fragment_pelvofen_lab layout, which has no included
 * sub-layouts, so each field is a direct view. inflate builds the tree and passes its root to
 * bind. bind looks up the four required children by ID in a fixed order before calling the private
 * constructor. A missing child makes bind throw with the resource name of the first one absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.InfiniteTabLayout;
import jp.pelvofen.app.view.common.NBAppBarLayout;

/**
 * Holds the views of fragment_pelvofen_lab. Only bind creates it, and bind fails on any missing
 * view, so all fields are non-null.
 */
public final class FragmentPelvofenLabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Typed as ImageView, so any ImageView subclass in the layout matches.
   */
  @NonNull
  public final ImageView btnBookmark;

  @NonNull
  public final ViewPager pager;

  /**
   * Typed as InfiniteTabLayout, so the view at tab_layout must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final InfiniteTabLayout tabLayout;

  private FragmentPelvofenLabBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull ImageView btnBookmark, @NonNull ViewPager pager,
      @NonNull InfiniteTabLayout tabLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnBookmark = btnBookmark;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPelvofenLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPelvofenLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so parent only supplies layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pelvofen_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPelvofenLabBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Checked after app_bar and before pager, so if it alone is missing, the message names
      // btn_bookmark.
      id = R.id.btn_bookmark;
      ImageView btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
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

      return new FragmentPelvofenLabBinding((RelativeLayout) rootView, appBar, btnBookmark, pager,
          tabLayout);
    }
    // The ID left by the last assignment is the one that was null, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
