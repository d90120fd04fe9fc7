/*
 * Draws XYLineChartNAVAID into images and checks the pixels and the zone box it computes. setUp
 * builds a CATIII localizer chart over a near-zero trace. chart() wraps each new chart in a
 * subclass that records every zone row before drawing it, so a case can read the figures that
 * render() produced. render() draws the chart into an 800 by 500 image and returns its pixels. The
 * two hide flags live on the shared view, so showAll clears them after every case.
 */
package selvinia.DataStructures.GraphPTS.Charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Units.AftrUnits;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.jfree.data.Range;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import selvinia.DataStructures.FacilityInfo.FIGlideslope;
import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FlightParameters.FPILS3Approach;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences2Localizer;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.SELVINIAApp;

public class XYLineChartNAVAIDTest {

	private static final double EPS = 1e-9;

	private FILocalizer fi;
	private FPILS3Approach fp;
	private ArrayList<Point2D.Double> trace;
	private SimulationResults sr;
	private XYLineChartNAVAID chart;
	/** The zone box's rows, as the chart prints them: zone numbers and figures. */
	private final ArrayList<Integer> zones = new ArrayList<Integer>();
	private final ArrayList<ZoneMax> rows = new ArrayList<ZoneMax>();

	/**
	 * A CATIII localizer, front course, and a trace every 0.1 NM from 5 NM to -0.3 NM, within
	 * tolerance: zero but for 2.5 uA at 0.3 NM (zone 3) and 4 uA at -0.2 NM (zone 4); no point in
	 * zone 5.
	 */
	@Before
	public void setUp() {
		fi = new FILocalizer(null);
		fi.getRunway().setRwyLenFt(10000);
		fi.setCategory(Category.CATIII);
		fp = new FPILS3Approach(fi);
		trace = new ArrayList<Point2D.Double>();
		// x runs 5.0, 4.9 … -0.3 over 54 points. (50 - i) / 10.0 gives the same doubles as the
		// literals 0.3 and -0.2, so the exact comparisons pick out those two points.
		for (int i = 0; i <= 53; i++) {
			double x = (50 - i) / 10.0;
			trace.add(new Point2D.Double(x, x == 0.3 ? 2.5 : x == -0.2 ? 4 : 0));
		}
		chart = chart(new NPPMLocalizerOrGlidelsope(fp, fi));
	}

	/** A chart of the trace that records the rows of its zone box. */
	private XYLineChartNAVAID chart(NPPM nppm) {
		ArrayList<ArrayList<Point2D.Double>> traces = new ArrayList<ArrayList<Point2D.Double>>();
		traces.add(trace);
		sr = new SimulationResults(nppm, traces, "NM", "uA", "uA");
		// The override only records and then delegates, so the drawn chart is unchanged.
		return new XYLineChartNAVAID("Deviation", nppm, sr) {
			@Override
			protected void printZone(int index, ZoneMax zoneMax, Graphics2D g2, Dimension maxSize, Point location,
					double beginHeightPercentage) {
				zones.add(index);
				rows.add(zoneMax);
				super.printZone(index, zoneMax, g2, maxSize, location, beginHeightPercentage);
			}
		};
	}

	@After
	public void showAll() {
		SELVINIAApp.getSELVINIAView().setHideTolerencesInPlots(false);
		SELVINIAApp.getSELVINIAView().setHideAnalysisBoxInPlots(false);
	}

	private int[] render() {
		BufferedImage image = new BufferedImage(800, 500, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		chart.draw(g2, new Rectangle2D.Double(0, 0, 800, 500));
		g2.dispose();
		// Pixels come back row by row, so (x, y) is at index y * 800 + x.
		return image.getRGB(0, 0, 800, 500, null, 0, 800);
	}

	@Test
	public void drawsToleranceLinesAndTheZoneBoxUnlessHidden() {
		int[] full = render();
		// Two draws of the same chart give the same pixels, so any difference below comes from the
		// flags.
		assertTrue(Arrays.equals(full, render()));
		SELVINIAApp.getSELVINIAView().setHideTolerencesInPlots(true);
		int[] noLines = render();
		SELVINIAApp.getSELVINIAView().setHideAnalysisBoxInPlots(true);
		int[] plotOnly = render();
		SELVINIAApp.getSELVINIAView().setHideTolerencesInPlots(false);
		int[] noBox = render();

		// Each flag changes the image on its own, whether or not the other one is set.
		assertFalse(Arrays.equals(full, noLines));
		assertFalse(Arrays.equals(noLines, plotOnly));
		assertFalse(Arrays.equals(full, noBox));
		assertFalse(Arrays.equals(noBox, plotOnly));

		// A subclass's augments show over the chart.
		chart = new XYLineChartNAVAID("Deviation", chart.nppm, sr) {
			@Override
			protected void drawAugments(Graphics2D g2, Rectangle2D plotChartArea) {
				g2.setColor(Color.MAGENTA);
				g2.fillRect(390, 240, 20, 20);
			}
		};
		// Pixel (400, 250) lies inside the 20 by 20 square at (390, 240), so the augments are
		// painted over the plot.
		assertEquals(Color.MAGENTA.getRGB(), render()[250 * 800 + 400]);
	}

	@Test
	public void aBiasIsSubtractedInDataValues() {
		// Both axes span 0 to 8 over a 400 px area, which gives 50 px per unit, with y growing
		// downward. The points (4, 5) and (1, 5) less the bias (0, 2) make a segment at value 3
		// from 1 to 4. Its middle, (2.5, 3), maps to pixel (100 + 125, 100 + 250) = (225, 350).
		chart.getXYPlot().getDomainAxis().setRange(0, 8);
		chart.getXYPlot().getRangeAxis().setRange(0, 8);
		BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		chart.drawConvertedPoints(new ArrayList<Point2D.Double>(Arrays.asList(new Point2D.Double(4, 5), new Point2D.Double(1, 5))),
				new ArrayList<Point2D.Double>(Arrays.asList(new Point2D.Double(0, 2), new Point2D.Double(0, 2))),
				g2, new Rectangle2D.Double(100, 100, 400, 400), 0, Color.MAGENTA);
		g2.dispose();
		// 2.5 NM and 5 - 2 uA.
		assertEquals(Color.MAGENTA.getRGB(), image.getRGB(225, 350));
	}

	@Test
	public void valueAxisCoversBothLinesOfAZoneForTheCurrentCategory() throws Exception {
		// For each category, the range axis after a category change and a draw holds both
		// tolerance lines of zone 2.
		for (Category c : new Category[] { Category.CATIII, Category.BACK_COURSE }) {
			chart.setCategory(c);
			chart.categoryChanged();
			render();
			Range axis = chart.getXYPlot().getRangeAxis().getRange();
			for (boolean isUpper : new boolean[] { true, false })
				for (Point2D.Double p : new Tolerences2Localizer().getTolerences(isUpper, c, chart.nppm, sr, chart.useBias, 0))
					assertTrue(c + " " + p, axis.contains(p.y));
		}
	}

	@Test
	public void zoneBoxFiguresAreTheLargestShareOfTheHalfWidth() {
		render();
		// Zones 2 to 5 give four rows. Zone 3's 2.5 uA is 50 percent and zone 4's 4 uA is 80
		// percent, which puts the half-width at 5 uA in both. Zone 5 has no point, so its location
		// is NaN.
		assertEquals(4, rows.size());
		assertEquals(0, rows.get(0).percentRelative, EPS);
		assertEquals(0.3, rows.get(1).location, EPS);
		assertEquals(2.5, rows.get(1).maxRelative, EPS);
		assertEquals(50, rows.get(1).percentRelative, EPS);
		assertEquals(-0.2, rows.get(2).location, EPS);
		assertEquals(4, rows.get(2).maxRelative, EPS);
		assertEquals(80, rows.get(2).percentRelative, EPS);
		assertTrue(Double.isNaN(rows.get(3).location));

		// The half-width is taken between the lines at each point's distance.
		ArrayList<Point2D.Double> upper = new ArrayList<Point2D.Double>();
		upper.add(new Point2D.Double(2, 20));
		upper.add(new Point2D.Double(0, 10));
		ArrayList<Point2D.Double> lower = new ArrayList<Point2D.Double>();
		lower.add(new Point2D.Double(2, -20));
		lower.add(new Point2D.Double(0, -10));
		trace.clear();
		trace.add(new Point2D.Double(3, 100));
		trace.add(new Point2D.Double(1, 7));
		trace.add(new Point2D.Double(0.5, -9));
		ZoneMax sloped = sr.getZoneMax(0, upper, lower, 1);
		assertEquals(0.5, sloped.location, EPS);
		assertEquals(-10, sloped.maxRelative, EPS);
		assertEquals(80, sloped.percentRelative, EPS);
	}

	@Test
	public void zonesFollowTheFacilityAndCourse() {
		// A back-course localizer has only zones 2 and 3, with a half-width of 20 uA in zone 3. A
		// glideslope also has zones 2 and 3 but a half-width of 30. A plain NPPM has a single
		// zone, numbered 1.
		fp.setApproachTypeToBackCourse();
		fi.setCategory(Category.BACK_COURSE);
		chart = chart(new NPPMLocalizerOrGlidelsope(fp, fi));
		render();
		assertEquals(Arrays.asList(2, 3), zones);
		assertEquals(2.5 / 20 * 100, rows.get(1).percentRelative, EPS);

		FIGlideslope gs = new FIGlideslope(null);
		chart = chart(new NPPMLocalizerOrGlidelsope(new FPILS3Approach(gs), gs));
		zones.clear();
		rows.clear();
		render();
		assertEquals(Arrays.asList(2, 3), zones);
		assertEquals(2.5 / 30 * 100, rows.get(1).percentRelative, EPS);

		chart = chart(new NPPM(fp));
		zones.clear();
		render();
		assertEquals(Arrays.asList(1), zones);
	}

	@Test
	public void unitsConvertBetweenLengthsAndRejectOtherPairs() {
		// One nautical mile is 6076.11549 ft and 1852 m. A unit converts to itself, and unrelated
		// units throw with both names in the message.
		assertEquals(6076.11549, AftrUnits.convert(1, "NM", "ft"), EPS);
		assertEquals(1852, AftrUnits.convert(1, "NM", "m"), 0.001);
		assertEquals(2.5, AftrUnits.convert(2.5, "deg", "deg"), 0);
		try {
			AftrUnits.convert(1, "deg", "ft");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Cannot convert from deg to ft", e.getMessage());
		}
	}

	@Test
	public void categoryChangeTakesEffectAndRecomputesTheAlignment() {
		assertEquals(Category.CATIII, chart.getCategory());
		assertEquals(0, chart.alignmentValue, EPS);

		// setCategory alone leaves the alignment as it was. categoryChanged recomputes it from the
		// trace as changed here, and the 3 uA set between 0.5 and 4 NM gives an alignment of 3.
		chart.setCategory(Category.CATI);
		for (Point2D.Double p : trace)
			if (p.x > 0.5 && p.x <= 4)
				p.y = 3;
		assertEquals(0, chart.alignmentValue, EPS);
		chart.categoryChanged();

		assertEquals(3, chart.alignmentValue, EPS);
		render();
		// Row values are relative to the alignment, so the zero points of zone 3 read -3; under
		// CATI the third row finds no point.
		assertEquals(-3, rows.get(1).maxRelative, EPS);
		assertTrue(Double.isNaN(rows.get(2).location));
	}
}
