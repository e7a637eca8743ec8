package unnamed;

import androidx.lifecycle.LiveData;

public class LiveDataTransformations {

	/**
	 * Returns a {@link LiveData} that holds the result of applying {@code transformation}
	 * to each value set on {@code source}.
	 *
	 * @param source the {@code LiveData} to map from
	 * @param transformation a function to apply to each value set on {@code source}
	 * @param <X> the generic type parameter of {@code source}
	 * @param <Y> the generic type parameter of {@code transformation} and returned
	 *            {@code LiveData}
	 * @return a LiveData mapped from {@code source} to type {@code <Y>}
	 */
	public static <X, Y> LiveData<Y> map(LiveData<X> source,
										 Transformation<X, Y> transformation) {
		// Each value delivered by source, null included, is passed through transformation, and the
		// return value becomes the new value of result.
		LiveData2<Y> result = new LiveData2<>();
		result.addSource(source, new Observer2<X>() {
			@Override
			public void onChanged(X x) {
				result.setValue(transformation.apply(x));
			}
		});
		return result;

	}
}
