/*
 * Binds the row_article_youtube layout, whose RelativeLayout root holds a progress bar, a text
 * view and a WebView. inflate builds the tree and passes its root to bind. bind resolves progress,
 * txt_not_available and webview in that order and throws a NullPointerException naming the first
 * one absent.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowArticleYoutubeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtNotAvailable;

  @NonNull
  public final WebView webview;

  /**
   * Private; bind is the only caller, after all three views are found.
   */
  private RowArticleYoutubeBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView txtNotAvailable, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progress = progress;
    this.txtNotAvailable = txtNotAvailable;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachment is left to the explicit check below.
    View root = inflater.inflate(R.layout.row_article_youtube, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleYoutubeBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw with id kept. A layout lacking webview passes the
    // first two lookups and reports webview.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_not_available;
      TextView txtNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtNotAvailable == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // All three children were found; the root must be a RelativeLayout or the cast throws.
      return new RowArticleYoutubeBinding((RelativeLayout) rootView, progress, txtNotAvailable,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
