/*
 * Abstract ModelMapper base that holds one mutable ModelStore reference, read and replaced through
 * its getter and setter.
 */
package unnamed;

public abstract class ModelHolder<V extends BaseView, M extends BaseModel> implements ModelMapper<V, M> {

    public ModelStore model;

    public ModelStore getModel() {
        return model;
    }

    public void setModel(ModelStore model) {
        this.model = model;
    }

}
