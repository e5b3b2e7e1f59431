/*
 * Event pairing an object with a flag telling whether it was added. Both fields are final and set
 * once in the constructor.
 */
package jp.pelvofen.model.core.event;

public class ManageableEvent<Manageable> extends AbstractEvent {

    private final Manageable manageable;

    private final boolean isAdded;

    public ManageableEvent(Manageable manageable, boolean isAdded) {
        super();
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
