package unnamed;

/**
 * 空实现类，实现xa0接口，不执行任何实际操作
 */
public final class EmptyAdapter implements xa0<Object> {
}
