package unnamed;

/**
 * 链式操作接口，继承自xa0<T>接口。
 *
 * @param <T> 进行操作的数据类型
 */
public interface ChainedOperator<T> extends xa0<T> {
	/**
	 * 将数据交给接收者处理。
	 *
	 * @param dataBuilder 接收T类型数据的对象
	 * @param completion  续体对象
	 * @return 返回一个表达操作结果的Object
	 */
	@Override
	Object a(ya0<? super T> dataBuilder, nr<?> completion);
}
