package selvinia.DataStructures.GraphPTS.Charts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.data.Range;

import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;
import selvinia.DataStructures.GraphPTS.Plots.XYPlotSELVINIA;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences2Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences2Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences3Glideslope;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences3Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences4Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences5Localizer;
import selvinia.DataStructures.GraphPTS.Tolerences.TolerencesVOROrbital;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.Exceptions.InvalidCategoryException;
import selvinia.SELVINIAApp;

/**
 * The deviation chart of a localizer, glideslope or VOR: the simulation results with the
 * tolerance lines of each zone and a box of each zone's largest deviation.
 */
public class XYLineChartNAVAID extends XYLineChartSELVINIA {

	/** The zones' tolerances, in zone order. */
	private final ArrayList<Tolerences> tolerences = new ArrayList<Tolerences>();
	/** The number of the first zone: 2 for an ILS, 1 for the VOR band. */
	private final int firstZone;

	/**
	 * The tolerance list is fixed here, in zone order: index i is zone firstZone + i.
	 */
	public XYLineChartNAVAID(String title, NPPM nppm, SimulationResults sr) {
		super(title, JFreeChart.DEFAULT_TITLE_FONT, new XYPlotSELVINIA(sr), true, nppm, sr);
		if (nppm instanceof NPPMLocalizerOrGlidelsope) {
			firstZone = 2;
			if (((NPPMLocalizerOrGlidelsope) nppm).getFacilityInfo() instanceof FILocalizer) {
				tolerences.add(new Tolerences2Localizer());
				tolerences.add(new Tolerences3Localizer());
				// The cast needs the flight parameters to be an FPLocalizerOrGlideslope. Only a
				// front-course localizer gets zones 4 and 5; a back course stops at zone 3.
				if (((FPLocalizerOrGlideslope) nppm.getFlightParameters()).isApproachTypeFrontCourse()) {
					tolerences.add(new Tolerences4Localizer());
					tolerences.add(new Tolerences5Localizer());
				}
			} else {
				// A glideslope has zones 2 and 3 only.
				tolerences.add(new Tolerences2Glideslope());
				tolerences.add(new Tolerences3Glideslope());
			}
		} else {
			// Any other NPPM is taken as a VOR, with one orbital band numbered zone 1.
			firstZone = 1;
			tolerences.add(new TolerencesVOROrbital());
		}
	}

	/** Fits the value axis to the traces and to the tolerance lines that are drawn, then draws the chart. */
	@Override
	public void draw(Graphics2D g2, Rectangle2D chartArea, Point2D anchor, ChartRenderingInfo info) {
		// The range stays null until a tolerance point is found; combineIgnoringNaN takes the null
		// and skips NaN values.
		Range range = null;
		// With tolerances hidden, the range stays null and the axis fits the traces alone.
		if (!SELVINIAApp.getSELVINIAView().getHideTolerencesInPlots())
			try {
				// The lines are asked for per trace index, so every trace's lines count toward the
				// range.
				for (int i = 0; i < sr.getNumFlatTraces(); i++)
					for (Tolerences t : tolerences)
						for (boolean isUpper : new boolean[] { true, false })
							for (Point2D.Double p : t.getTolerences(isUpper, category, nppm, sr, useBias, i)) {
								// Points are scaled as for range axis 0, the axis that
								// setTolerenceRange fits.
								double y = p.y * getCurrentYModifier(0);
								range = Range.combineIgnoringNaN(range, new Range(y, y));
							}
			} catch (InvalidCategoryException e) {
				// The tolerances are drawn up to the same zone, and no further.
			}
		((XYPlotSELVINIA) getPlot()).setTolerenceRange(range);
		// This runs after setTolerenceRange so the axis is already fitted when the plot is laid
		// out.
		super.draw(g2, chartArea, anchor, info);
	}

	@Override
	protected void drawTolerences(Graphics2D g2, Rectangle2D chartArea, int graphIndex, int valueIndex)
			throws InvalidCategoryException {
		g2.setColor(Color.BLACK);
		// An InvalidCategoryException from one zone leaves the later zones undrawn and goes to the
		// caller.
		for (Tolerences t : tolerences)
			draw(t, g2, chartArea, graphIndex, valueIndex);
	}

	@Override
	protected void drawZoneTolerencePercentagesBox(Graphics2D g2, Point topLeftOfBox, int graphIndex) {
		int rows = tolerences.size();
		// There is one row per zone plus one, each two rows high, so four zones give 10 rows of
		// height.
		Dimension size = new Dimension(PIXELS_PER_COLUMN * 3 / 2, PIXELS_PER_ROW * 2 * (rows + 1));
		Point location = calculateBoxPosition(g2, size);
		g2.setColor(Color.WHITE);
		// width - 1 and height - 1 keep the fill and the border inside size.
		g2.fillRect(location.x, location.y, size.width - 1, size.height - 1);
		g2.setColor(Color.BLACK);
		g2.drawRect(location.x, location.y, size.width - 1, size.height - 1);
		// Zone i sits at (i + 1)/(rows + 1) of the box, so two zones fall at a third and at two
		// thirds.
		for (int i = 0; i < rows; i++)
			printZone(firstZone + i, getZoneMax(tolerences.get(i), graphIndex), g2, size, location,
					(i + 1.0) / (rows + 1));
	}

	/** The largest deviation of a trace in one zone; none when the zone has no lines for the category. */
	private ZoneMax getZoneMax(Tolerences t, int graphIndex) {
		try {
			return sr.getZoneMax(graphIndex, t.getTolerences(true, category, nppm, sr, useBias, graphIndex),
					t.getTolerences(false, category, nppm, sr, useBias, graphIndex), alignmentValue);
		} catch (InvalidCategoryException e) {
			// A zone with no lines for the category still gets a row, from an empty ZoneMax with
			// NaN location.
			return new ZoneMax();
		}
	}
}
