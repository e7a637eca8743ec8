/*
 * Forwards each CellSource call (cell list, state, mode, count, source name, readiness, check and
 * update) to the object returned by DelegateProxy's getDelegateObject, casting it to CellSource on
 * every call. resolveDelegate, overridden from DelegateProxy, returns the cell provider held by
 * HttpManager's registry, so the registry decides which implementation answers.
 */
package unnamed;

import com.amap.location.support.bean.cell.AmapCell;

import java.util.List;

/**
 * CellSource委托类
 */
public class CellSourceDelegate extends DelegateProxy implements CellSource {
    /**
     * Shared instance returned by getInstance. The implicit public constructor still lets callers
     * create other instances.
     */
    public static final CellSourceDelegate INSTANCE = new CellSourceDelegate();

    public static CellSourceDelegate getInstance() {
        return INSTANCE;
    }

    public CellSource getDelegate() {
        // The provider is read from the registry on each call, so a provider replaced in the
        // registry is seen here.
        return HttpManager.getRegistry().getCellProvider();
    }

    @Override
    public Object resolveDelegate() {
        return getDelegate();
    }

    @Override
    public List<AmapCell> getCells() {
        // The cast throws ClassCastException if the delegate object is not a CellSource; every
        // forwarding method below repeats the same cast.
        return ((CellSource) getDelegateObject()).getCells();
    }

    @Override
    public int getCellState() {
        return ((CellSource) getDelegateObject()).getCellState();
    }

    @Override
    public int getCellMode() {
        return ((CellSource) getDelegateObject()).getCellMode();
    }

    @Override
    public boolean checkCell(ContentView contentView) {
        return ((CellSource) getDelegateObject()).checkCell(contentView);
    }

    @Override
    public boolean updateCell(ContentView contentView, ListenerConfig listenerConfig) {
        return ((CellSource) getDelegateObject()).updateCell(contentView, listenerConfig);
    }

    @Override
    public int getCellCount() {
        return ((CellSource) getDelegateObject()).getCellCount();
    }

    @Override
    public String getCellSource() {
        return ((CellSource) getDelegateObject()).getCellSource();
    }

    @Override
    public boolean isReady() {
        return ((CellSource) getDelegateObject()).isReady();
    }
}
