package unnamed;

/**
 * 函数描述符基接口：描述操作符、中缀、挂起、内联以及外部声明标记。
 * <p>
 * Base interface for function descriptors, describing the
 * operator/infix/suspend/inline/external modifiers.
 */
public interface FunctionDescriptorBase<R> extends ReflectCallable<R>, ReturnFunction<R> {


    /**
     * 判断函数是否为中缀函数。
     *
     * @return 如果是中缀函数返回 {@code true}
     */
    boolean isInfix();

    /**
     * 判断函数是否为内联函数。
     *
     * @return 如果是内联函数返回 {@code true}
     */
    boolean isInline();

    /**
     * 判断函数是否为操作符函数。
     *
     * @return 如果是操作符函数返回 {@code true}
     */
    boolean isOperator();

    /**
     * 判断函数是否为挂起函数。
     *
     * @return 如果是挂起函数返回 {@code true}
     */
    @Override
    boolean isSuspend();

    /**
     * 判断函数是否为外部函数。
     *
     * @return 如果是外部函数返回 {@code true}
     */
    boolean isExternal();
}
