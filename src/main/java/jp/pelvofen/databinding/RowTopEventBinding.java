/*
 * Holds direct references to the views of the row_top_event layout, whose root is a CardView. The
 * layout contains an image, state and title texts and an included loading layout. Inflation goes
 * through either inflate overload into bind. bind finds the four required children in order, wraps
 * the included view with LayoutLoadingBinding.bind, and creates the instance, or throws naming the
 * first missing id.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBImageDraweeView;

public final class RowTopEventBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NBImageDraweeView img;

  /**
   * A nested binding rather than a raw view; it is built from the included view during bind,
   * before the remaining lookups run.
   */
  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final AppCompatTextView txtState;

  @NonNull
  public final AppCompatTextView txtTitle;

  private RowTopEventBinding(@NonNull CardView rootView, @NonNull NBImageDraweeView img,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull AppCompatTextView txtState,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.img = img;
    this.includeLayoutLoading = includeLayoutLoading;
    this.txtState = txtState;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Typed as CardView, unlike the other row bindings, because the layout root here is a card.
    return rootView;
  }

  @NonNull
  public static RowTopEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTopEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout root is returned; attaching is done separately, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_top_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTopEventBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view not found.
    int id;
    missingId: {
      id = R.id.img;
      NBImageDraweeView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Runs before txt_state and txt_title are checked, so an exception from
      // LayoutLoadingBinding.bind escapes first, even if those views are also missing.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.txt_state;
      AppCompatTextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; another root class throws
      // ClassCastException.
      return new RowTopEventBinding((CardView) rootView, img, binding_includeLayoutLoading, txtState,
          txtTitle);
    }
    // Example: with img and the loading include present but txt_state missing, id holds
    // R.id.txt_state, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
