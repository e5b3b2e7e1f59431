/*
 * Event recording a selected HomeActivity tab and whether that selection was a reselection. Both
 * values are final and set in the constructor.
 */
package jp.pelvofen.model.core.event;

import jp.pelvofen.kotlin.activity.HomeActivity;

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
