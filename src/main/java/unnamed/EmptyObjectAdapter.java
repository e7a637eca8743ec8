package unnamed;

/**
 * 空实现类，实现ya0接口，不执行任何实际操作
 */
public final class EmptyObjectAdapter implements ya0<Object> {
}
