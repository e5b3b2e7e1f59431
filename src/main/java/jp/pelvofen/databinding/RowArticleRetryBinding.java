/*
 * Binds the row_article_retry layout, whose only exposed view is its RelativeLayout root. bind
 * does no child lookups. It rejects a null root and exposes that same root as both getRoot() and
 * layoutRetry.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowArticleRetryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout layoutRetry;

  private RowArticleRetryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutRetry) {
    this.rootView = rootView;
    this.layoutRetry = layoutRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_article_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleRetryBinding bind(@NonNull View rootView) {
    // Without this check, the cast below would accept null and the binding would store a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout layoutRetry = (RelativeLayout) rootView;

    return new RowArticleRetryBinding((RelativeLayout) rootView, layoutRetry);
  }
}
