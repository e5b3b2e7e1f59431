/*
 * Adds a model object to the added-flag event, with the identifier as the tracked object.
 */
package jp.pelvofen.model.core.event;

public class NBSessionEvent<ID, Model> extends ManageableEvent<ID> {

    private final Model model;

    public NBSessionEvent(ID observableId, boolean isAdded, Model model) {
        super(observableId, isAdded);
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
