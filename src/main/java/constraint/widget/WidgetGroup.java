/*
 * A ConstraintWidget that keeps member widgets in an array that grows, with widgetCount marking
 * how many slots are used. addWidget skips null and the group itself. clearWidgets resets the
 * count. k rebuilds membership from a source group by looking each member up in a widget map.
 */
package constraint.widget;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import grouping.ContactArrowClickAction;
import grouping.ScanStopTask;

public class WidgetGroup extends ConstraintWidget implements WidgetCollection {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;

    /**
     * Every member is added to applyConstraint first, then collect runs for each member with the
     * iteration and the list.
     */
    public final void applyToWidgets(ArrayList<ScanStopTask> widgets, int iteration, ScanStopTask applyConstraint) {
        for (int i = 0; i < widgetCount; i++) {
            applyConstraint.add(this.widgets[i]);
        }
        for (int i = 0; i < widgetCount; i++) {
            ContactArrowClickAction.collect(this.widgets[i], iteration, widgets, applyConstraint);
        }
    }

    @Override
    public void update() {
    }

    @Override
    public final void addWidget(ConstraintWidget widget) {
        if (widget == this) {
            return;
        }
        if (widget == null) {
            return;
        }
        // The array doubles when full. A 4-slot array holding 4 widgets becomes 8 slots before the
        // fifth is stored.
        if (widgetCount + 1 > widgets.length) {
            widgets = Arrays.copyOf(widgets, widgets.length * 2);
        }
        widgets[widgetCount] = widget;
        widgetCount = widgetCount + 1;
    }

    @Override
    public final void clearWidgets() {
        widgetCount = 0;
        // The slots are nulled, not just the count reset, so old widgets are no longer referenced.
        Arrays.fill(widgets, null);
    }

    @Override
    public void k(ConstraintWidget src, HashMap<ConstraintWidget, ConstraintWidget> map) {
        super.k(src, map);
        WidgetGroup grp = (WidgetGroup) src;
        // The count is reset so the copy replaces membership instead of appending. Members that
        // map to null are skipped by addWidget.
        widgetCount = 0;
        int count = grp.widgetCount;
        for (int i = 0; i < count; i++) {
            addWidget(map.get(grp.widgets[i]));
        }
    }
}
