/*
 * Binds the dialog_image_swiping layout: two ImageViews, two RelativeLayouts and two included
 * layouts, each included layout wrapped in its own binding (LayoutImageSwipingBinding and
 * LayoutLoadingBinding) during bind. inflate produces the view tree and delegates to bind. bind
 * checks six ids in order and builds each nested binding right after its include is found. It
 * throws a NullPointerException with the resource name of the first id that is absent.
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

import jp.pelvofen.R;

public final class DialogImageSwipingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnDownload;

  /**
   * Holds a nested binding, not a View; its own root is the view found under
   * include_layout_image_swiping.
   */
  @NonNull
  public final LayoutImageSwipingBinding includeLayoutImageSwiping;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RelativeLayout viewFooter;

  @NonNull
  public final RelativeLayout viewHeader;

  private DialogImageSwipingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnDownload,
      @NonNull LayoutImageSwipingBinding includeLayoutImageSwiping,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RelativeLayout viewFooter,
      @NonNull RelativeLayout viewHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDownload = btnDownload;
    this.includeLayoutImageSwiping = includeLayoutImageSwiping;
    this.includeLayoutLoading = includeLayoutLoading;
    this.viewFooter = viewFooter;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageSwipingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageSwipingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here because adding to the parent is done separately, only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.dialog_image_swiping, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageSwipingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_download;
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // id is updated before the lookup so a failed include is reported as
      // include_layout_image_swiping, not btn_download.
      id = R.id.include_layout_image_swiping;
      View includeLayoutImageSwiping = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutImageSwiping == null) {
        break missingId;
      }
      // Built before the loading include is checked, so an exception from this nested bind comes
      // ahead of any missing later id.
      LayoutImageSwipingBinding binding_includeLayoutImageSwiping = LayoutImageSwipingBinding.bind(includeLayoutImageSwiping);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Same pattern as above: the included view is wrapped straight away, before view_footer is
      // looked up.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.view_footer;
      RelativeLayout viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      id = R.id.view_header;
      RelativeLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException.
      return new DialogImageSwipingBinding((RelativeLayout) rootView, btnClose, btnDownload,
          binding_includeLayoutImageSwiping, binding_includeLayoutLoading, viewFooter, viewHeader);
    }
    // Reached only through a break, so id still holds the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
