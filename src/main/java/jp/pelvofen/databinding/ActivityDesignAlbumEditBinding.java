/*
 * Holds typed references to the views of the activity_design_album_edit layout, so callers do not
 * repeat findViewById calls. The layout includes an app bar, toolbar, update button, scroll view
 * and input frame, plus bindings for two included layouts. inflate builds the view tree and passes
 * its root to bind. bind resolves every required view in a fixed order, then builds the immutable
 * binding. The first view it cannot find stops the process with a NullPointerException naming that
 * view.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;
import jp.pelvofen.app.view.common.NbButton;

public final class ActivityDesignAlbumEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final NbButton btnUpdate;

  @NonNull
  public final LayoutInputAlbumBinding includeLayoutInputAlbum;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final FrameLayout layoutInput;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Private, so the only way to get an instance is through bind, which checks first that every
   * argument was found.
   */
  private ActivityDesignAlbumEditBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull NbButton btnUpdate,
      @NonNull LayoutInputAlbumBinding includeLayoutInputAlbum,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull FrameLayout layoutInput,
      @NonNull NestedScrollView nestedScrollView, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnUpdate = btnUpdate;
    this.includeLayoutInputAlbum = includeLayoutInputAlbum;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutInput = layoutInput;
    this.nestedScrollView = nestedScrollView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDesignAlbumEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDesignAlbumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_design_album_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDesignAlbumEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first gap, so a layout missing both app_bar and
    // tool_bar reports only app_bar.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the views beneath the root, and the result is cast to the local
      // variable's type, so a view with this id but a different class fails with
      // ClassCastException here rather than returning null.
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_update;
      NbButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.include_layout_input_album;
      View includeLayoutInputAlbum = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutInputAlbum == null) {
        break missingId;
      }
      // The included input layout is wrapped in LayoutInputAlbumBinding before the loading include
      // is looked up, so the two includes are resolved one after the other.
      LayoutInputAlbumBinding binding_includeLayoutInputAlbum = LayoutInputAlbumBinding.bind(includeLayoutInputAlbum);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_input;
      FrameLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root itself is never looked up; it is cast to RelativeLayout, so binding a view of any
      // other class fails with ClassCastException.
      return new ActivityDesignAlbumEditBinding((RelativeLayout) rootView, appBar, btnUpdate,
          binding_includeLayoutInputAlbum, binding_includeLayoutLoading, layoutInput,
          nestedScrollView, toolBar);
    }
    // id still holds the last id that was tried, which is the one that was missing;
    // getResourceName turns it into a readable name such as jp.pelvofen:id/tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
