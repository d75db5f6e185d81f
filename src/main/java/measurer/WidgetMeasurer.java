package measurer;

import layout.LayoutWidget;
import measure.MeasureResult;

/** Supplied by the caller: fills the measured values of the result for the widget. */
public interface WidgetMeasurer {
    void measure(LayoutWidget widget, MeasureResult result);
}
