/*
 * Binds the salon search result screen, whose root is a CoordinatorLayout, to the eight children
 * it needs: app bar, toolbar, spinner, three edit buttons, an edit row and a content container.
 * inflate creates the tree from the layout resource and passes its root to bind. bind resolves
 * each child in a fixed order and either returns a fully populated binding or throws on the first
 * absent id. Because getRoot is typed as CoordinatorLayout, the layout's root element must be that
 * type for the cast in bind to succeed.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;
import jp.pelvofen.app.view.common.NbButton;

public final class FragmentSalonSearchResultBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final NbButton btnEditConditions;

  @NonNull
  public final NbButton btnEditDate;

  @NonNull
  public final NbButton btnEditPoint;

  @NonNull
  public final RelativeLayout fragment;

  @NonNull
  public final LinearLayoutCompat layoutEditConditions;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final Toolbar toolBar;

  private FragmentSalonSearchResultBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull NbButton btnEditConditions,
      @NonNull NbButton btnEditDate, @NonNull NbButton btnEditPoint,
      @NonNull RelativeLayout fragment, @NonNull LinearLayoutCompat layoutEditConditions,
      @NonNull AppCompatSpinner spinner, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnEditConditions = btnEditConditions;
    this.btnEditDate = btnEditDate;
    this.btnEditPoint = btnEditPoint;
    this.fragment = fragment;
    this.layoutEditConditions = layoutEditConditions;
    this.spinner = spinner;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalonSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalonSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back for bind. Attaching
    // to the parent is done afterwards by addView when requested.
    View root = inflater.inflate(R.layout.fragment_salon_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalonSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Control leaves this labeled block either by returning the binding or by breaking with id set
    // to the lookup that found nothing. With both btn_edit_date and spinner absent, the message
    // names btn_edit_date, since it is checked earlier.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById takes its result type from this assignment. A view with this id but
      // another class throws ClassCastException here instead of taking the null branch.
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_edit_conditions;
      NbButton btnEditConditions = ViewBindings.findChildViewById(rootView, id);
      if (btnEditConditions == null) {
        break missingId;
      }

      id = R.id.btn_edit_date;
      NbButton btnEditDate = ViewBindings.findChildViewById(rootView, id);
      if (btnEditDate == null) {
        break missingId;
      }

      id = R.id.btn_edit_point;
      NbButton btnEditPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPoint == null) {
        break missingId;
      }

      // This id is searched under the root like the others; a null result means no such child, not
      // an empty container.
      id = R.id.fragment;
      RelativeLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.layout_edit_conditions;
      LinearLayoutCompat layoutEditConditions = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditConditions == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Each argument is non-null here because every failing check exits the block before this
      // line.
      return new FragmentSalonSearchResultBinding((CoordinatorLayout) rootView, appBar,
          btnEditConditions, btnEditDate, btnEditPoint, fragment, layoutEditConditions, spinner,
          toolBar);
    }
    // Only the break path reaches this point. The resource name, rather than the raw integer,
    // shows which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
