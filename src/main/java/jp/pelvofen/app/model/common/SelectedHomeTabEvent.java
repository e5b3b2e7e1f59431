/*
 * Immutable event holding a HomeActivity.Tab value and a reselection flag. Both are fixed in the
 * constructor and read back through getters with no other logic.
 */
package jp.pelvofen.app.model.common;

import jp.pelvofen.app.activity.HomeActivity;

public class SelectedHomeTabEvent extends AbstractEvent {
    private final HomeActivity.Tab tab;
    private final boolean isReselected;

    public SelectedHomeTabEvent(HomeActivity.Tab tab, boolean isReselected) {
        this.tab = tab;
        this.isReselected = isReselected;
    }

    public HomeActivity.Tab getTab() {
        return tab;
    }

    public boolean isReselected() {
        return isReselected;
    }
}
