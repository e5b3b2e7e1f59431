/*
 * Binds the user search layout to its nine required children: an app bar and toolbar, a keyword
 * field, two images, a list inside a swipe-refresh view, an included empty-state layout and a
 * first-message container. inflate turns the layout resource into a view tree and hands the root
 * to bind. bind checks each id in a fixed order and stops at the first one absent. A binding is
 * built only when every lookup succeeds, and the include is exposed as its own binding object
 * rather than a raw view.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;
import jp.pelvofen.app.view.common.MySwipeRefresh;
import jp.pelvofen.app.view.common.NBAppBarLayout;

public final class FragmentSearchUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NBAppBarLayout appBar;

  /**
   * Typed as the platform EditText, so the layout's element with this id must be an EditText or a
   * subclass of it.
   */
  @NonNull
  public final EditText editKeyword;

  @NonNull
  public final ImageView imgIconSearch;

  @NonNull
  public final ImageView imgSearch;

  /**
   * Binding of the included empty-state layout, created inside bind from the include's root view.
   */
  @NonNull
  public final EmptyStateBinding includeEmptyState;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final MySwipeRefresh swipeRefreshMain;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Required like every other field. The layout must contain this container even if the screen
   * hides it.
   */
  @NonNull
  public final RelativeLayout viewFirstMessage;

  private FragmentSearchUserBinding(@NonNull RelativeLayout rootView,
      @NonNull NBAppBarLayout appBar, @NonNull EditText editKeyword,
      @NonNull ImageView imgIconSearch, @NonNull ImageView imgSearch,
      @NonNull EmptyStateBinding includeEmptyState, @NonNull RecyclerView mainList,
      @NonNull MySwipeRefresh swipeRefreshMain, @NonNull Toolbar toolBar,
      @NonNull RelativeLayout viewFirstMessage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.editKeyword = editKeyword;
    this.imgIconSearch = imgIconSearch;
    this.imgSearch = imgSearch;
    this.includeEmptyState = includeEmptyState;
    this.mainList = mainList;
    this.swipeRefreshMain = swipeRefreshMain;
    this.toolBar = toolBar;
    this.viewFirstMessage = viewFirstMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts to
    // RelativeLayout. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchUserBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block either returns a complete binding or breaks with id naming the first absent child.
    // With img_search and tool_bar both absent, only img_search is reported.
    missingId: {
      id = R.id.app_bar;
      NBAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.edit_keyword;
      // The result type is inferred from this declaration. A view with this id of a different
      // class throws ClassCastException rather than reaching the null check.
      EditText editKeyword = ViewBindings.findChildViewById(rootView, id);
      if (editKeyword == null) {
        break missingId;
      }

      id = R.id.img_icon_search;
      ImageView imgIconSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgIconSearch == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.include_empty_state;
      View includeEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyState == null) {
        break missingId;
      }
      // Built right after its null check, so the nested bind never gets a null include root.
      EmptyStateBinding binding_includeEmptyState = EmptyStateBinding.bind(includeEmptyState);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_main;
      MySwipeRefresh swipeRefreshMain = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMain == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.view_first_message;
      RelativeLayout viewFirstMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewFirstMessage == null) {
        break missingId;
      }

      // Every local is non-null here, since any failed lookup has already broken out of the block.
      return new FragmentSearchUserBinding((RelativeLayout) rootView, appBar, editKeyword,
          imgIconSearch, imgSearch, binding_includeEmptyState, mainList, swipeRefreshMain, toolBar,
          viewFirstMessage);
    }
    // Only the break path reaches this point. getResourceName turns the id into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
