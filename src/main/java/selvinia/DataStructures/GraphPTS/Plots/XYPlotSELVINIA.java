package selvinia.DataStructures.GraphPTS.Plots;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import selvinia.DataStructures.Traces.Results.SimulationResults;

/**
 * An XYPlot of the flat traces of simulation results, one line series each, on number axes in
 * the results' domain and primary units.
 */
public class XYPlotSELVINIA extends XYPlot {

	/**
	 * transient keeps the results out of the plot's serialised form.
	 */
	private final transient SimulationResults sr;
	/** The values of the drawn tolerance lines, which range axis 0 covers with the traces; null for none. */
	private Range tolerenceRange;

	public XYPlotSELVINIA(SimulationResults sr) {
		super(createDataset(sr), new NumberAxis(sr.getDomainUnit()), new NumberAxis(sr.getPrimaryUnit()),
				new XYLineAndShapeRenderer(true, false));
		this.sr = sr;
	}

	private static XYSeriesCollection createDataset(SimulationResults sr) {
		XYSeriesCollection dataset = new XYSeriesCollection();
		for (int i = 0; i < sr.getNumFlatTraces(); i++) {
			// Series are numbered from 1, and XYSeries sorts by distance by default, so trace
			// points need not arrive in order.
			XYSeries series = new XYSeries("Trace " + (i + 1));
			for (java.awt.geom.Point2D.Double p : sr.getFlatTrace(i))
				series.add(p.x, p.y);
			dataset.addSeries(series);
		}
		return dataset;
	}

	public String getCurrentXAxisUnit() {
		return sr.getDomainUnit();
	}

	/** The unit of each range axis: the primary unit, then the secondary one. */
	public ArrayList<String> getCurrentYAxisUnit() {
		ArrayList<String> units = new ArrayList<String>();
		units.add(sr.getPrimaryUnit());
		units.add(sr.getSecondaryUnit());
		return units;
	}

	/** The space that the axes take from the plot area. */
	public AxisSpace getAxisSpace(Graphics2D g2, Rectangle2D plotArea) {
		// This exposes XYPlot's protected calculateAxisSpace.
		return calculateAxisSpace(g2, plotArea);
	}

	/** Sets the values of the drawn tolerance lines and fits range axis 0 again, firing no change event. */
	public void setTolerenceRange(Range tolerenceRange) {
		this.tolerenceRange = tolerenceRange;
		// configure() makes an auto-ranged axis take its bounds again from getDataRange below.
		getRangeAxis().configure();
	}

	@Override
	public Range getDataRange(ValueAxis axis) {
		Range range = super.getDataRange(axis);
		// Only axis 0 is widened; Range.combine returns the other range when one is null, so a
		// null tolerance range leaves the data range as is.
		return axis == getRangeAxis() ? Range.combine(range, tolerenceRange) : range;
	}
}
