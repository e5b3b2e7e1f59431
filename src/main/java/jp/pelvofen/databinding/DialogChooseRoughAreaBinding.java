/*
 * Gives typed access to the views of the dialog_choose_rough_area layout, whose root is a
 * RelativeLayout. Both inflate methods end in bind, which looks up each required child by id and
 * passes them to the private constructor, so an instance only exists once every view has been
 * found. Callers that already hold an inflated root can call bind directly. All fields are final
 * and set once, which ties the instance to one view tree.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class DialogChooseRoughAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a ButtonRetryBinding for the included layout rather than a bare View.
   */
  @NonNull
  public final ButtonRetryBinding includeButtonRetry;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView txtExit;

  @NonNull
  public final AppCompatTextView txtTitle;

  private DialogChooseRoughAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonRetryBinding includeButtonRetry, @NonNull RecyclerView mainList,
      @NonNull Toolbar toolBar, @NonNull AppCompatTextView txtExit,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.includeButtonRetry = includeButtonRetry;
    this.mainList = mainList;
    this.toolBar = toolBar;
    this.txtExit = txtExit;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseRoughAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseRoughAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here. Attaching at this point would make the inflater return
    // parent instead of the layout root that bind needs, while passing parent still lets the
    // root's layout parameters be built for it.
    View root = inflater.inflate(R.layout.dialog_choose_rough_area, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseRoughAreaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup. Example: if include_button_retry is found but main_list
    // is not, the exception reads Missing required view with ID: followed by a name of the form
    // jp.pelvofen:id/main_list.
    missingId: {
      id = R.id.include_button_retry;
      View includeButtonRetry = ViewBindings.findChildViewById(rootView, id);
      if (includeButtonRetry == null) {
        break missingId;
      }
      ButtonRetryBinding binding_includeButtonRetry = ButtonRetryBinding.bind(includeButtonRetry);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_exit;
      AppCompatTextView txtExit = ViewBindings.findChildViewById(rootView, id);
      if (txtExit == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DialogChooseRoughAreaBinding((RelativeLayout) rootView, binding_includeButtonRetry,
          mainList, toolBar, txtExit, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
