/*
 * Binds the fragment_conditions layout to typed fields: an included search-input row, a
 * RecyclerView and a Toolbar under a LinearLayout root. inflate builds the view tree and passes it
 * to bind. bind resolves each child by ID and returns a populated instance, or throws
 * NullPointerException naming the first ID it could not find.
 */
package jp.pelvofen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.pelvofen.R;

public final class FragmentConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RowSearchInputBinding includeRowSearchInput;

  @NonNull
  public final RecyclerView mainList;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Refers to the same object as rootView; it is not searched for, so it can never trigger the
   * missing-ID error.
   */
  @NonNull
  public final LinearLayout topLayout;

  private FragmentConditionsBinding(@NonNull LinearLayout rootView,
      @NonNull RowSearchInputBinding includeRowSearchInput, @NonNull RecyclerView mainList,
      @NonNull Toolbar toolBar, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.includeRowSearchInput = includeRowSearchInput;
    this.mainList = mainList;
    this.toolBar = toolBar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches the view itself; the addView below does, so a true attachToParent
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConditionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_row_search_input;
      View includeRowSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (includeRowSearchInput == null) {
        break missingId;
      }
      // The nested bind runs before main_list is looked up, so any exception it raises propagates
      // out of this method ahead of the later missing-ID checks.
      RowSearchInputBinding binding_includeRowSearchInput = RowSearchInputBinding.bind(includeRowSearchInput);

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

      // The top layout is the root view itself.
      LinearLayout topLayout = (LinearLayout) rootView;

      // The casts require the layout's root to be a LinearLayout; any other root type ends in a
      // ClassCastException rather than the missing-ID message.
      return new FragmentConditionsBinding((LinearLayout) rootView, binding_includeRowSearchInput,
          mainList, toolBar, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
