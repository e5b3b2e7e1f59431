/*
 * Binds the dialog_questionnaire layout, a RelativeLayout root holding an NBViewPager and a
 * toolbar. bind looks up only those two ids. The third field, viewAnimationTarget, is the root
 * itself, so rootView and viewAnimationTarget are always the same object.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBViewPager;

public final class DialogQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBViewPager pager;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Refers to the same RelativeLayout that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout viewAnimationTarget;

  private DialogQuestionnaireBinding(@NonNull RelativeLayout rootView,
      @NonNull NBViewPager pager, @NonNull Toolbar toolBar,
      @NonNull RelativeLayout viewAnimationTarget) {
    this.rootView = rootView;
    this.pager = pager;
    this.toolBar = toolBar;
    this.viewAnimationTarget = viewAnimationTarget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching it, so the root keeps the parent's layout params
    // and is returned as is. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionnaireBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.pager;
      NBViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // No lookup is made for this field. The root is cast instead, and this throws
      // ClassCastException if the root is not a RelativeLayout, once the pager and toolbar lookups
      // have passed.
      RelativeLayout viewAnimationTarget = (RelativeLayout) rootView;

      return new DialogQuestionnaireBinding((RelativeLayout) rootView, pager, toolBar,
          viewAnimationTarget);
    }
    // id holds either pager's or tool_bar's id here, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
