/*
 * Binds the dialog_design_sharing layout to final fields: a RelativeLayout root holding an
 * NbButton, a footer RelativeLayout, a TabLayout, a Toolbar and an NBViewPager. Either inflate
 * method ends in bind. bind resolves the five ids in order and constructs the binding only when
 * all are found, throwing for the first one missing.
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

import com.google.android.material.tabs.TabLayout;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBViewPager;
import jp.pelvofen.app.view.common.NbButton;

public final class DialogDesignSharingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnOk;

  /**
   * Typed RelativeLayout, so the view found under layout_footer must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutFooter;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final NBViewPager viewpager;

  private DialogDesignSharingBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnOk,
      @NonNull RelativeLayout layoutFooter, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolBar, @NonNull NBViewPager viewpager) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.layoutFooter = layoutFooter;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDesignSharingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied; the caller adds the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDesignSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the result is the layout root that bind needs; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_design_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDesignSharingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break skips the return below, and id then holds the missing view's id, whose resource name
    // completes the exception message. Example: with tool_bar absent, the message ends with a name
    // of the form jp.pelvofen:id/tool_bar.
    missingId: {
      id = R.id.btn_ok;
      NbButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      RelativeLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NBViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new DialogDesignSharingBinding((RelativeLayout) rootView, btnOk, layoutFooter,
          tabLayout, toolBar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
