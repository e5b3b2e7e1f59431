/*
 * Turns one inflated screen layout into a holder of typed references to its views, so callers need
 * no findViewById calls of their own. Both inflate overloads end in bind. bind looks up each
 * required child by ID, casts the root to RelativeLayout and builds a holder that cannot be
 * changed. A missing child aborts with a NullPointerException that names its ID.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.pelvofen.R;

public final class ActivityLimitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btnPing;

  @NonNull
  public final LinearLayout layoutMaintenance;

  @NonNull
  public final RelativeLayout layoutPing;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressPing;

  @NonNull
  public final WebView webview;

  /**
   * Private, so every instance comes from bind, which has already rejected any null child before
   * calling here.
   */
  private ActivityLimitationBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btnPing, @NonNull LinearLayout layoutMaintenance,
      @NonNull RelativeLayout layoutPing, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressPing, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnPing = btnPing;
    this.layoutMaintenance = layoutMaintenance;
    this.layoutPing = layoutPing;
    this.progressBar = progressBar;
    this.progressPing = progressPing;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLimitationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so the caller has to attach
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLimitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and inflate
    // returns the layout root rather than the parent. A true attachToParent needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.activity_limitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLimitationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the ID that failed. If
    // both btn_ping and webview are absent, the message names btn_ping because it is checked
    // first.
    missingId: {
      id = R.id.btn_ping;
      FloatingActionButton btnPing = ViewBindings.findChildViewById(rootView, id);
      if (btnPing == null) {
        break missingId;
      }

      id = R.id.layout_maintenance;
      LinearLayout layoutMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaintenance == null) {
        break missingId;
      }

      id = R.id.layout_ping;
      RelativeLayout layoutPing = ViewBindings.findChildViewById(rootView, id);
      if (layoutPing == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_ping;
      ProgressBar progressPing = ViewBindings.findChildViewById(rootView, id);
      if (progressPing == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast still requires the root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivityLimitationBinding((RelativeLayout) rootView, btnPing, layoutMaintenance,
          layoutPing, progressBar, progressPing, webview);
    }
    // The local variable can reuse the label's name because Java keeps labels in a separate
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
