package unnamed;

/**
 * 状态监听器接口，用于处理附加状态和分离状态的事件
 * 该接口定义了两个方法，分别在状态附加和分离时被调用
 *
 * @param <S> 状态类型，用于指定监听器可处理的状态类型
 */
public interface StateListener<S> {

    /**
     * 当状态被附加时调用此方法
     *
     * @param state 附加的状态实例
     */
    void onAttached(S state);

    /**
     * 当状态被分离时调用此方法
     *
     * @param state 分离的状态实例
     */
    void onDetached(S state);
}
