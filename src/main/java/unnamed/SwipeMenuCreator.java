package unnamed;

/**
 * 侧滑菜单创建器：向菜单中添加菜单项
 */
public interface SwipeMenuCreator {
    void create(ItemRegistry menu);
}
