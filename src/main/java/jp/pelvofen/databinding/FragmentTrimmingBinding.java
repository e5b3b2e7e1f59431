/*
 * Wraps the fragment_trimming layout so callers get seven of its views as typed fields instead of
 * repeated lookups. Both inflate overloads inflate the layout and hand the root to bind. bind
 * resolves the views in declared order and throws on the first one absent. Construction is
 * private, so every instance comes from bind and holds the LinearLayout root together with views
 * found beneath it.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.TrimmingDraweeView;

public final class FragmentTrimmingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnAspect;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView txtErrorMessage;

  @NonNull
  public final AppCompatTextView txtSize;

  /**
   * Typed as TrimmingDraweeView, so the view under view_trimming must be assignable to it;
   * otherwise the generic result of findChildViewById fails with ClassCastException at the
   * assignment in bind.
   */
  @NonNull
  public final TrimmingDraweeView viewTrimming;

  private FragmentTrimmingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnAspect, @NonNull AppCompatTextView btnNext,
      @NonNull RelativeLayout layoutToolbar, @NonNull Toolbar toolBar,
      @NonNull AppCompatTextView txtErrorMessage, @NonNull AppCompatTextView txtSize,
      @NonNull TrimmingDraweeView viewTrimming) {
    this.rootView = rootView;
    this.btnAspect = btnAspect;
    this.btnNext = btnNext;
    this.layoutToolbar = layoutToolbar;
    this.toolBar = toolBar;
    this.txtErrorMessage = txtErrorMessage;
    this.txtSize = txtSize;
    this.viewTrimming = viewTrimming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrimmingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root parentless and without container layout params; add it to a parent yourself
    // or use the overload that takes one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrimmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params from parent,
    // while the attach step below stays under the caller's control.
    View root = inflater.inflate(R.layout.fragment_trimming, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrimmingBinding bind(@NonNull View rootView) {
    // id holds the view that failed to bind when the block is left early.
    int id;
    // Any missing view skips the return and falls through to the error code, with id naming that
    // view. For example, if both txt_size and view_trimming are absent, only txt_size is reported
    // because it is checked earlier.
    missingId: {
      id = R.id.btn_aspect;
      AppCompatImageView btnAspect = ViewBindings.findChildViewById(rootView, id);
      if (btnAspect == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      // Looked up on its own id, independently of layout_toolbar, and findChildViewById searches
      // the root's subtree, so both ids must be present somewhere under the root.
      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_error_message;
      AppCompatTextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMessage == null) {
        break missingId;
      }

      id = R.id.txt_size;
      AppCompatTextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.view_trimming;
      TrimmingDraweeView viewTrimming = ViewBindings.findChildViewById(rootView, id);
      if (viewTrimming == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the last step, so a root of another type is detected
      // only once all seven views have been found.
      return new FragmentTrimmingBinding((LinearLayout) rootView, btnAspect, btnNext, layoutToolbar,
          toolBar, txtErrorMessage, txtSize, viewTrimming);
    }
    // The message carries the resource name rather than the raw integer, which makes the failing
    // view easy to locate in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
