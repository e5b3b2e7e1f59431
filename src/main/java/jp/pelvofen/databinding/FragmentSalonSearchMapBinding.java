/*
 * Binds the salon search map layout by looking up five required children under the root and
 * keeping them as final fields. The two included sub-layouts become their own binding objects
 * rather than raw views. Both inflate overloads end in bind, so every instance passes the same
 * checks. The first absent child stops binding with a NullPointerException naming its id, and the
 * constructor runs only after every check has passed.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class FragmentSalonSearchMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View appBarShadow;

  /**
   * Binding object for the included layout, so callers reach its views through this field rather
   * than through lookups of their own.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final RelativeLayout layoutSalon;

  @NonNull
  public final RelativeLayout progressSalonHolder;

  private FragmentSalonSearchMapBinding(@NonNull RelativeLayout rootView,
      @NonNull View appBarShadow, @NonNull ButtonRetryBinding includeButtonRetry,
      @NonNull LayoutLoadingBinding includeLayoutLoading, @NonNull RelativeLayout layoutSalon,
      @NonNull RelativeLayout progressSalonHolder) {
    this.rootView = rootView;
    this.appBarShadow = appBarShadow;
    this.includeButtonRetry = includeButtonRetry;
    this.includeLayoutLoading = includeLayoutLoading;
    this.layoutSalon = layoutSalon;
    this.progressSalonHolder = progressSalonHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonSearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind casts and
    // searches. The parent only shapes layout params until addView runs.
    View root = inflater.inflate(R.layout.fragment_salon_search_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonSearchMapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block is left normally only through the return inside it, so the code after it runs only
    // on a break, with id holding the failing lookup's id. For example, if app_bar_shadow is found
    // but include_button_retry is not, the message names include_button_retry.
    missingId: {
      id = R.id.app_bar_shadow;
      View appBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (appBarShadow == null) {
        break missingId;
      }

      id = R.id.include_button_retry;
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it is never handed a missing
      // include root.
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // Lookups run in a fixed order. If this include and layout_salon are both absent, only this
      // one is reported because the break comes first.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.layout_salon;
      RelativeLayout layoutSalon = ViewBindings.findChildViewById(rootView, id);
      if (layoutSalon == null) {
        break missingId;
      }

      id = R.id.progress_salon_holder;
      RelativeLayout progressSalonHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressSalonHolder == null) {
        break missingId;
      }

      // Every argument here is non-null, because each failed lookup broke out of the block before
      // reaching this point.
      return new FragmentSalonSearchMapBinding((RelativeLayout) rootView, appBarShadow,
          binding_includeButtonRetry, binding_includeLayoutLoading, layoutSalon,
          progressSalonHolder);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
