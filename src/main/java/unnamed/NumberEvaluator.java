package unnamed;

/**
 * 实现了自定义估值器接口，统一处理Number类型数据线性计算
 * 通过Number父类支持Integer/Float/Double等类型混合运算
 */
public class NumberEvaluator implements Evaluator<Number> {

    /**
     * 线性插值核心计算方法
     * @param t 插值系数（建议范围[0,1]，超出范围会生成推断值）
     * @param startValue 过渡起点值（支持任意Number子类）
     * @param endValue 过渡终点值
     * @return 计算结果统一转为float类型返回
     */
    @Override
    public Float evaluate(float t, Number startValue, Number endValue) {
        // 基础线性插值公式：start + t * (end - start)
        return startValue.floatValue() + t * (endValue.floatValue() - startValue.floatValue());
    }
}
