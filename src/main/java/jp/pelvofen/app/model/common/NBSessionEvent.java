/*
 * Adds a second immutable value of another generic type to the value-and-flag event; getModel
 * returns it.
 */
package jp.pelvofen.app.model.common;

public class NBSessionEvent<ID, Model> extends ManageableEvent<ID> {
    private final Model model;

    public NBSessionEvent(ID manageable, boolean isAdded, Model model) {
        super(manageable, isAdded);
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
