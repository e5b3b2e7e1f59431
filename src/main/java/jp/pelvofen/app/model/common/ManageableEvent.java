/*
 * Immutable event that pairs one value of the generic type with a boolean. Both are set in the
 * constructor and read back through getters unchanged.
 */
package jp.pelvofen.app.model.common;

public class ManageableEvent<Manageable> extends AbstractEvent {
    private final Manageable manageable;
    private final boolean isAdded;

    public ManageableEvent(Manageable manageable, boolean isAdded) {
        this.manageable = manageable;
        this.isAdded = isAdded;
    }

    public Manageable getManageable() {
        return manageable;
    }

    public boolean isAdded() {
        return isAdded;
    }
}
