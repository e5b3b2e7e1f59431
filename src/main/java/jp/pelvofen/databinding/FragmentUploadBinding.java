/*
 * Binds the fragment_upload layout. Its app bar, four text buttons, list, toolbar, two texts, two
 * dialog containers and three included sub-layouts become final fields of one object. Inflation
 * flows into bind, which checks each view in a fixed order and turns every include into its own
 * binding by calling that binding's bind. It throws naming the first missing id. The container
 * field is the root itself rather than a looked-up view, so container and rootView refer to the
 * same RelativeLayout.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  @NonNull
  public final TextView btnDesign;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnTemplate;

  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final RelativeLayout container;

  /**
   * Holds a nested binding, not a View. The empty-state views are reached through it, and its root
   * is the view found under include_empty_state.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final LayoutLoadingBinding includeLayoutLoading;

  @NonNull
  public final LayoutProgressBinding includeLayoutProgress;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtInstagramMessage;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final RelativeLayout viewCompletedDialog;

  @NonNull
  public final LinearLayout viewDialog;

  /**
   * The root arrives twice, as rootView and as container, because bind passes the same root
   * reference for both parameters.
   */
  private FragmentUploadBinding(@NonNull RelativeLayout rootView, @NonNull NBAppBarLayout appBar,
      @NonNull TextView btnDesign, @NonNull TextView btnExit, @NonNull TextView btnTemplate,
      @NonNull TextView btnUpload, @NonNull RelativeLayout container,
      @NonNull EmptyStateBinding includeEmptyState,
      @NonNull LayoutLoadingBinding includeLayoutLoading,
      @NonNull LayoutProgressBinding includeLayoutProgress, @NonNull RecyclerView mainList,
      @NonNull Toolbar toolBar, @NonNull TextView txtInstagramMessage,
      @NonNull TextView txtTitle, @NonNull RelativeLayout viewCompletedDialog,
      @NonNull LinearLayout viewDialog) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDesign = btnDesign;
    this.btnExit = btnExit;
    this.btnTemplate = btnTemplate;
    this.btnUpload = btnUpload;
    this.container = container;
    this.includeEmptyState = includeEmptyState;
    this.includeLayoutLoading = includeLayoutLoading;
    this.includeLayoutProgress = includeLayoutProgress;
    this.mainList = mainList;
    this.toolBar = toolBar;
    this.txtInstagramMessage = txtInstagramMessage;
    this.txtTitle = txtTitle;
    this.viewCompletedDialog = viewCompletedDialog;
    this.viewDialog = viewDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step so the root is never
    // added twice.
    View root = inflater.inflate(R.layout.fragment_upload, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadBinding bind(@NonNull View rootView) {
    // id holds the view that failed to bind when the block is left early.
    int id;
    // Each step sets id before its lookup so a break carries the right name out of the block.
    // Moving a lookup without its id assignment would make the error name a different view.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_design;
      TextView btnDesign = ViewBindings.findChildViewById(rootView, id);
      if (btnDesign == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_template;
      TextView btnTemplate = ViewBindings.findChildViewById(rootView, id);
      if (btnTemplate == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      TextView btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      // No lookup and no change to id: the root itself is used as container, so this step never
      // breaks out. A root of another type throws ClassCastException here, before the remaining
      // lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Runs only once the include root was found. Any failure inside EmptyStateBinding.bind is
      // not caught here and leaves this method unchanged, so the missing-id message below is not
      // the one thrown for it.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.include_layout_loading;
      View includeLayoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutLoading == null) {
        break missingId;
      }
      // The same two-step pattern applies: the include root must exist before
      // LayoutLoadingBinding.bind receives it.
      LayoutLoadingBinding binding_includeLayoutLoading = LayoutLoadingBinding.bind(includeLayoutLoading);

      id = R.id.include_layout_progress;
      View includeLayoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (includeLayoutProgress == null) {
        break missingId;
      }
      // A LayoutProgressBinding.bind failure likewise propagates as thrown, not through the
      // labelled block.
      LayoutProgressBinding binding_includeLayoutProgress = LayoutProgressBinding.bind(includeLayoutProgress);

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

      id = R.id.txt_instagram_message;
      TextView txtInstagramMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtInstagramMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_completed_dialog;
      RelativeLayout viewCompletedDialog = ViewBindings.findChildViewById(rootView, id);
      if (viewCompletedDialog == null) {
        break missingId;
      }

      id = R.id.view_dialog;
      LinearLayout viewDialog = ViewBindings.findChildViewById(rootView, id);
      if (viewDialog == null) {
        break missingId;
      }

      // Every lookup has now returned non-null, so each @NonNull field really holds a view. The
      // cast repeats the one already done for container and cannot fail at this point.
      return new FragmentUploadBinding((RelativeLayout) rootView, appBar, btnDesign, btnExit,
          btnTemplate, btnUpload, container, binding_includeEmptyState,
          binding_includeLayoutLoading, binding_includeLayoutProgress, mainList, toolBar,
          txtInstagramMessage, txtTitle, viewCompletedDialog, viewDialog);
    }
    // Only a break reaches here, so id is the first view that was missing, named by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
