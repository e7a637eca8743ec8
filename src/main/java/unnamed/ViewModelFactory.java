/*
 * Builds a view model by searching the initializers passed at construction for one that matches
 * the requested class. The initializer's result is kept only if it is a wv2, and when nothing is
 * found it throws IllegalArgumentException naming the class.
 */
package unnamed;

/**
 * A factory that is instantiated with a set of initializers and decides which to use when
 * creating a ViewModel.
 */
public final class ViewModelFactory implements yv2.b_2 {

    public final xv2<?>[] initializers;

    public ViewModelFactory(xv2<?>... initializers) {
        super();
        tr0.g(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends wv2> T create(Class<T> modelClass,
                                    ns extras) {
        tr0.g(modelClass, "modelClass");
        tr0.g(extras, "extras");

        wv2 viewModel = null;
        // The loop does not stop at a match, so the last matching initializer wins. A matching
        // initializer that returns something other than a wv2 sets the result back to null.
        for (xv2<?> initializer :
                this.initializers) {
            if (tr0.b(initializer.a(), modelClass)) {
                Object invoke = initializer.b().invoke(extras);
                viewModel = invoke instanceof wv2 ? (wv2) invoke : null;
            }
        }
        if (viewModel != null) {
            return (T) viewModel;
        } else {
            throw new IllegalArgumentException("No initializer set for given class "
                    + modelClass.getName());
        }
    }

}
