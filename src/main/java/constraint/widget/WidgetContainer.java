package constraint.widget;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

import solver.SolverCache;

/**
 * Implements basic functionalities of a widget container
 */
public class WidgetContainer extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    public WidgetContainer() {
    }

    @Override
    public void F() {
        children.clear();
        super.F();
    }

    @Override
    public final void I(SolverCache system) {
        super.I(system);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.I(system);
        }
    }

    /**
     * Walks nested WidgetContainer children depth-first; other children are skipped.
     */
    public void resetChildren() {
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof WidgetContainer) {
                ((WidgetContainer) widget).resetChildren();
            }
        }
    }

    public final void addChild(ConstraintWidget widget) {
        // Adding comes before removal from the old container. When that container is this one,
        // remove drops the first, older entry and keeps the new one at the end.
        children.add(widget);
        if (widget.P != null) {
            // P must hold a WidgetContainer, or this cast throws.
            WidgetContainer previousContainer = (WidgetContainer)widget.P;
            previousContainer.children.remove(widget);
            widget.F();
        }
        widget.P = this;
    }

    public final void clearChildren() {
        children.clear();
    }
}
