/*
 * Widget that keeps an ordered list of child widgets and passes some calls down to them. Before
 * addChild links a widget here with g1, it detaches the widget from any group the widget reports
 * through M(). z0 runs on this widget first and then on each child in list order. v0 empties the
 * list before the inherited v0 runs.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class ConstraintWidgetGroup extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList();

    public ConstraintWidgetGroup() {
    }

    public void addChild(ConstraintWidget widget) {
        this.children.add(widget);
        if (widget.M() != null) {
            ((ConstraintWidgetGroup)widget.M()).removeChild(widget);
        }

        widget.g1(this);
    }

    @Override
    public void v0() {
        this.children.clear();
        super.v0();
    }

    /**
     * Walks the tree depth first but descends only into child groups; plain child widgets are not
     * touched.
     */
    public void updateAllChildren() {
        if (this.children != null) {
            int size = this.children.size();

            for(int i = 0; i < size; ++i) {
                ConstraintWidget widget = this.children.get(i);
                if (widget instanceof ConstraintWidgetGroup) {
                    ((ConstraintWidgetGroup)widget).updateAllChildren();
                }
            }

        }
    }

    public void removeChild(ConstraintWidget widget) {
        this.children.remove(widget);
        widget.v0();
    }

    @Override
    public void z0(vh system) {
        super.z0(system);
        int size = this.children.size();

        for(int i = 0; i < size; ++i) {
            ConstraintWidget widget = this.children.get(i);
            widget.z0(system);
        }

    }

    public ArrayList<ConstraintWidget> getChildren() {
        return this.children;
    }

    public void clearChildren() {
        this.children.clear();
    }
}
