/*
 * Wraps the row_article_bookmark layout, exposing an NbButton and a ProgressBar as typed fields.
 * Both inflate methods end in bind, which finds the button and then the progress bar under the
 * root. It builds the binding only when both exist.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NbButton;

public final class RowArticleBookmarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NbButton btnRequest;

  @NonNull
  public final ProgressBar progress;

  private RowArticleBookmarkBinding(@NonNull RelativeLayout rootView, @NonNull NbButton btnRequest,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.btnRequest = btnRequest;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The addView call below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_article_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleBookmarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_request;
      // The result is cast to NbButton on assignment. A view of another type under btn_request
      // therefore throws ClassCastException rather than the missing-view error.
      NbButton btnRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnRequest == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new RowArticleBookmarkBinding((RelativeLayout) rootView, btnRequest, progress);
    }
    // id holds the id whose lookup returned null. If progress is missing after btn_request was
    // found, the message names progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
