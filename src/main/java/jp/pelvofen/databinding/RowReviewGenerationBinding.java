/*
 * Binds the row_review_generation layout: a LinearLayoutCompat root holding a ProgressBar and two
 * TextViews. inflate loads the layout, optionally adds it to a parent, and calls bind. bind finds
 * each child in turn and constructs the binding only when all three are present. Otherwise it
 * throws with the resource name of the first missing ID.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class RowReviewGenerationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ProgressBar progressAge;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtCount;

  /**
   * Private constructor; bind supplies views it has already confirmed to be non-null.
   */
  private RowReviewGenerationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ProgressBar progressAge, @NonNull TextView txtAge, @NonNull TextView txtCount) {
    this.rootView = rootView;
    this.progressAge = progressAge;
    this.txtAge = txtAge;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReviewGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReviewGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and attachToParent is handled explicitly afterwards; a null
    // parent is fine only while that flag is false.
    View root = inflater.inflate(R.layout.row_review_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReviewGenerationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of lookups is progress_age, txt_age, txt_count. A miss breaks out at once, leaving
      // id on the missing one for the error message.
      id = R.id.progress_age;
      ProgressBar progressAge = ViewBindings.findChildViewById(rootView, id);
      if (progressAge == null) {
        break missingId;
      }

      id = R.id.txt_age;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayoutCompat; any other root type makes
      // bind throw ClassCastException.
      return new RowReviewGenerationBinding((LinearLayoutCompat) rootView, progressAge, txtAge,
          txtCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
