/*
 * Holds typed references to the views of the activity_user_webview layout so callers do not repeat
 * id lookups. Either inflate overload turns the layout into a view tree and passes its root to
 * bind. bind finds each required child by id, wraps the included loading layout in its own
 * binding, and only then calls the private constructor. A missing child ends bind with a
 * NullPointerException naming that id, so an instance exists only when every view was found.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class ActivityUserWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final WebView webview;

  private ActivityUserWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolBar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.includeLayoutLoading = includeLayoutLoading;
    this.progressBar = progressBar;
    this.toolBar = toolBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout parameters can be resolved from it.
   * Attaching is done separately with addView, so parent must be non-null whenever attachToParent
   * is true.
   */
  @NonNull
  public static ActivityUserWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserWebviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the labelled block is left, id
    // still holds the missing view's id for the error message.
    int id;
    missingId: {
      View includeLayoutLoading;
      id = R.id.include_layout_loading;
      includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // The included view is handed to LayoutLoadingBinding.bind, so its inner views are checked
      // before progressBar, toolBar and webview are looked up here.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout, which is the type getRoot
      // returns.
      return new ActivityUserWebviewBinding((RelativeLayout) rootView, binding_includeLayoutLoading,
          progressBar, toolBar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
