/*
 * Wraps the row_article_link_button layout, whose root view is the button itself, so bind performs
 * no child lookup. btnLink and getRoot() refer to the same AppCompatButton instance.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import jp.pelvofen.R;

public final class RowArticleLinkButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  @NonNull
  public final AppCompatButton btnLink;

  private RowArticleLinkButtonBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton btnLink) {
    this.rootView = rootView;
    this.btnLink = btnLink;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleLinkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below only when asked, so passing true with a null parent throws.
    View root = inflater.inflate(R.layout.row_article_link_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleLinkButtonBinding bind(@NonNull View rootView) {
    // With no lookup to fail on, a null root is rejected up front with a message naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to AppCompatButton; a layout whose root is another view type throws
    // ClassCastException.
    AppCompatButton btnLink = (AppCompatButton) rootView;

    return new RowArticleLinkButtonBinding((AppCompatButton) rootView, btnLink);
  }
}
