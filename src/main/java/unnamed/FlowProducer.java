package unnamed;

/**
 * 生产者接口
 *
 * @param <Q> 生产的元素类型
 */
public interface FlowProducer<Q> {
    /**
     * 生产结果的核心方法
     * @param responseFlow 用于接收生产结果的对象
     * @param action 处理逻辑块
     */
    <T> void produce(ta2<? super T> responseFlow,
                     vf0<? super Q, ? super nr<? super T>, ?> action);
}
