/*
 * Checks the zone bounds from ZoneRangeCalculator, the averages SimulationResults takes over
 * inspection areas, and the tolerance lines each Tolerences class gives per zone, category and
 * bias. setUp makes a front-course localizer on a 10000 ft runway with a trace stepped so that
 * each zone has its own value. The constants B to E and the zone means then give every expected
 * number in closed form. Each line is checked as two end points, at the zone's start and end
 * distances, with the bias added to the tolerance in uA.
 */
package selvinia.DataStructures.GraphPTS.Tolerences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.function.DoubleUnaryOperator;

import org.junit.Before;
import org.junit.Test;

import selvinia.DataStructures.FacilityInfo.FIGlideslope;
import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FlightParameters.FPILS3Approach;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

public class TolerencesTest {

	private static final double EPS = 1e-9;
	/**
	 * Feet per nautical mile, the same factor AftrUnits uses.
	 */
	private static final double NM = 6076.11549;
	/**
	 * Zone bounds in NM: B is 3500 ft ≈ 0.576; C is where a 3 degree path is 50 ft high, 954.1 ft
	 * ≈ 0.157; D is -3000 ft ≈ -0.494; and E is -8000 ft ≈ -1.317.
	 */
	private static final double B = 3500 / NM;
	private static final double C = 50 / Math.tan(Math.toRadians(3)) / NM;
	private static final double D = -3000 / NM;
	private static final double E = -8000 / NM;
	/** Means of the stepped trace: over zone 2, 1 NM to T, zone 4, zone 5 and every point. */
	private static final double ZONE2 = 6, MILE = 78.0 / 21, ZONE4 = -3.4, ZONE5 = -8, ENTIRE = 2966.0 / 141;

	private FILocalizer fi;
	private FPILS3Approach fp;
	private NPPMLocalizerOrGlidelsope nppm;
	private SimulationResults sr;

	/** A value for each zone, so that each area has its own mean. */
	private static double stepped(double x) {
		// The checks go from the largest x down, so each bound belongs to the zone nearer the
		// start: exactly 4 NM gives 6 and exactly 0 gives 2. Past E the value is 50.
		return x > 4 ? 100 : x >= B ? 6 : x >= 0 ? 2 : x >= D ? -4 : x >= E ? -8 : 50;
	}

	/** Points every 0.05 NM from 5 NM to -2 NM. */
	private static ArrayList<Point2D.Double> trace(DoubleUnaryOperator value) {
		ArrayList<Point2D.Double> t = new ArrayList<Point2D.Double>();
		for (int i = 0; i <= 140; i++) {
			// Integer steps divided by 100.0 give the same doubles as literals such as 4.0 and
			// 0.0, so points land exactly on those zone bounds.
			double x = (500 - 5 * i) / 100.0;
			t.add(new Point2D.Double(x, value.applyAsDouble(x)));
		}
		return t;
	}

	private static SimulationResults results(NPPM nppm, ArrayList<Point2D.Double> trace, String domainUnit) {
		ArrayList<ArrayList<Point2D.Double>> traces = new ArrayList<ArrayList<Point2D.Double>>();
		traces.add(trace);
		return new SimulationResults(nppm, traces, domainUnit, "uA", "uA");
	}

	private static void assertLine(double x1, double y1, double x2, double y2, ArrayList<Point2D.Double> line) {
		assertEquals(2, line.size());
		assertEquals(x1, line.get(0).x, EPS);
		assertEquals(y1, line.get(0).y, EPS);
		assertEquals(x2, line.get(1).x, EPS);
		assertEquals(y2, line.get(1).y, EPS);
	}

	/**
	 * The thrown message must name the rejected category.
	 */
	private void assertInvalid(Tolerences t, Category category) {
		try {
			t.getTolerences(true, category, nppm, sr, TolerenceBias.FAA, 0);
			fail();
		} catch (InvalidCategoryException e) {
			assertTrue(e.getMessage().contains(category.toString()));
		}
	}

	@Before
	public void setUp() {
		fi = new FILocalizer(null);
		fi.getRunway().setRwyLenFt(10000);
		fp = new FPILS3Approach(fi);
		nppm = new NPPMLocalizerOrGlidelsope(fp, fi);
		sr = results(nppm, trace(TolerencesTest::stepped), "NM");
	}

	@Test
	public void zoneBoundsFollowTheIlsPoints() {
		// Zone 2 starts at 4 NM. Zone 3 ends at C for CATI, LDA and no category, but at the
		// threshold for CATII and CATIII. Zones 4 and 5 run past the threshold to D and E.
		assertEquals(4, ZoneRangeCalculator.getZone2StartDistance(nppm), EPS);
		assertEquals(B, ZoneRangeCalculator.getZone2EndDistance(nppm), EPS);
		assertEquals(B, ZoneRangeCalculator.getZone3StartDistance(nppm), EPS);
		assertEquals(C, ZoneRangeCalculator.getZone3EndDistance(nppm, Category.CATI), EPS);
		assertEquals(C, ZoneRangeCalculator.getZone3EndDistance(nppm, Category.LDA), EPS);
		assertEquals(C, ZoneRangeCalculator.getZone3EndDistance(nppm, null), EPS);
		assertEquals(0, ZoneRangeCalculator.getZone3EndDistance(nppm, Category.CATII), EPS);
		assertEquals(0, ZoneRangeCalculator.getZone3EndDistance(nppm, Category.CATIII), EPS);
		assertEquals(0, ZoneRangeCalculator.getZone4StartDistance(nppm), EPS);
		assertEquals(D, ZoneRangeCalculator.getZone4EndDistance(nppm), EPS);
		assertEquals(D, ZoneRangeCalculator.getZone5StartDistance(nppm), EPS);
		assertEquals(E, ZoneRangeCalculator.getZone5EndDistance(nppm), EPS);
	}

	@Test
	public void alignmentAveragesCoverTheirAreas() {
		// On a front course the FAA, TWO and BACK areas all average zone 2, and MILE runs from 1
		// NM to the threshold. The overload without an NPPM gives the same zone 4 mean.
		assertEquals(ZONE2, sr.getAlignmentAverage(0, nppm, InspectionArea.FAA, Category.CATI), EPS);
		assertEquals(ZONE2, sr.getAlignmentAverage(0, nppm, InspectionArea.TWO, Category.CATI), EPS);
		assertEquals(ZONE2, sr.getAlignmentAverage(0, nppm, InspectionArea.BACK, Category.CATI), EPS);
		assertEquals(MILE, sr.getAlignmentAverage(0, nppm, InspectionArea.MILE, Category.CATI), EPS);
		assertEquals(ZONE4, sr.getAlignmentAverage(0, nppm, InspectionArea.FOUR, Category.CATI), EPS);
		assertEquals(ZONE5, sr.getAlignmentAverage(0, nppm, InspectionArea.FIVE, Category.CATI), EPS);
		assertEquals(ENTIRE, sr.getAlignmentAverage(0, nppm, InspectionArea.ENTIRE, Category.CATI), EPS);
		assertEquals(ZONE4, sr.getAlignmentAverage(0, InspectionArea.FOUR, Category.CATI), EPS);

		// Bounds are turned into the domain unit.
		ArrayList<Point2D.Double> inFeet = new ArrayList<Point2D.Double>();
		for (Point2D.Double p : trace(TolerencesTest::stepped))
			inFeet.add(new Point2D.Double(p.x * NM, p.y));
		// With a feet domain the bounds are converted as well, so zone 4 still averages -3.4; the
		// looser tolerance covers rounding in the scaled x.
		assertEquals(ZONE4, results(nppm, inFeet, "ft").getAlignmentAverage(0, InspectionArea.FOUR, null), 1e-6);

		// No point in the area.
		ArrayList<Point2D.Double> farOut = new ArrayList<Point2D.Double>(sr.getFlatTrace(0).subList(0, 10));
		assertTrue(Double.isNaN(results(nppm, farOut, "NM").getAlignmentAverage(0, InspectionArea.FIVE, null)));

		// A VOR orbit has no zones.
		NPPM vor = new NPPM(fp);
		assertEquals(ENTIRE, results(vor, trace(TolerencesTest::stepped), "deg").getAlignmentAverage(0, vor,
				InspectionArea.FOUR, Category.CATI), EPS);
	}

	@Test
	public void localizerZone2FrontCourseByCategoryAndBias() throws Exception {
		Tolerences2Localizer t = new Tolerences2Localizer();
		// CATI runs from 30 uA at 4 NM to 15 at B. The FAA bias raises it by the zone 2 mean, NONE
		// by nothing and ENTIRE by the whole-trace mean. CATII narrows its lower line to end at
		// -5. LDA gives positive values even for the lower line, and SDF_OFFSET widens to 40 and
		// 20. Two lines come back for zone 2 as a whole.
		assertLine(4, 30 + ZONE2, B, 15 + ZONE2, t.getTolerences(true, Category.CATI, nppm, sr, TolerenceBias.FAA, 0));
		assertLine(4, -30 + ZONE2, B, -15 + ZONE2, t.getTolerences(false, Category.OFFSET, nppm, sr, TolerenceBias.FAA, 0));
		assertLine(4, 30, B, 15, t.getTolerences(true, Category.CATI, nppm, sr, TolerenceBias.NONE, 0));
		assertLine(4, 30 + ENTIRE, B, 15 + ENTIRE, t.getTolerences(true, Category.CATI, nppm, sr, TolerenceBias.ENTIRE, 0));
		assertLine(4, -30 + ZONE2, B, -5 + ZONE2, t.getTolerences(false, Category.CATII, nppm, sr, TolerenceBias.FAA, 0));
		assertLine(4, 30 + ZONE2, B, 15 + ZONE2, t.getTolerences(false, Category.LDA, nppm, sr, TolerenceBias.NONE, 0));
		assertLine(4, 40 + ZONE2, B, 20 + ZONE2, t.getTolerences(true, Category.SDF_OFFSET, nppm, sr, TolerenceBias.NONE, 0));
		assertEquals(2, t.getAllTolerences(Category.CATI, nppm, sr, TolerenceBias.FAA, 0).size());
	}

	@Test
	public void localizerZone3EndsAtCForCatIAndAtTheThresholdForCatII() throws Exception {
		Tolerences3Localizer t = new Tolerences3Localizer();
		// Zone 3 is flat. Its FAA bias depends on the category: the zone 2 mean for CATI, the mean
		// from 1 NM to the threshold for CATII, and 2 for SDF_CENTERLINE, which is the trace's
		// value everywhere between B and the threshold.
		assertLine(B, 15 + ZONE2, C, 15 + ZONE2, t.getTolerences(true, Category.CATI, nppm, sr, TolerenceBias.FAA, 0));
		assertLine(B, -5 + MILE, 0, -5 + MILE, t.getTolerences(false, Category.CATII, nppm, sr, TolerenceBias.FAA, 0));
		assertLine(B, 20 + 2, C, 20 + 2, t.getTolerences(true, Category.SDF_CENTERLINE, nppm, sr, TolerenceBias.FAA, 0));
	}

	@Test
	public void localizerZones4And5ForCatIIIOnly() throws Exception {
		Tolerences4Localizer four = new Tolerences4Localizer();
		// Zone 4 is flat at 5 uA from the threshold to D, and zone 5 falls from -5 to -10 between
		// D and E; each is raised by its own zone's mean. CATI and CATII get empty lists.
		assertLine(0, 5 + ZONE4, D, 5 + ZONE4, four.getTolerences(true, Category.CATIII, nppm, sr, TolerenceBias.FAA, 0));
		assertTrue(four.getTolerences(true, Category.CATI, nppm, sr, TolerenceBias.FAA, 0).isEmpty());

		Tolerences5Localizer five = new Tolerences5Localizer();
		assertLine(D, -5 + ZONE5, E, -10 + ZONE5, five.getTolerences(false, Category.CATIII, nppm, sr, TolerenceBias.FAA, 0));
		assertTrue(five.getTolerences(true, Category.CATII, nppm, sr, TolerenceBias.FAA, 0).isEmpty());
	}

	@Test
	public void backCourseHasBackCourseLinesInZones2And3Only() throws Exception {
		// The approach is the one nppm wraps, so later calls follow back-course rules: 40 to 20 in
		// zone 2 and a flat -20 in zone 3. CATI in zone 2, and CATIII in zones 3 to 5, throw
		// InvalidCategoryException.
		fp.setApproachTypeToBackCourse();
		assertLine(4, 40 + ZONE2, B, 20 + ZONE2,
				new Tolerences2Localizer().getTolerences(true, Category.BACK_COURSE, nppm, sr, TolerenceBias.FAA, 0));
		assertLine(B, -20, C, -20,
				new Tolerences3Localizer().getTolerences(false, Category.BACK_COURSE, nppm, sr, TolerenceBias.NONE, 0));
		assertInvalid(new Tolerences2Localizer(), Category.CATI);
		assertInvalid(new Tolerences3Localizer(), Category.CATIII);
		assertInvalid(new Tolerences4Localizer(), Category.CATIII);
		assertInvalid(new Tolerences5Localizer(), Category.CATIII);
	}

	@Test
	public void glideslopeZone2NarrowsForCatIIAndRejectsOffset() throws Exception {
		// sr still holds the localizer trace; only nppm changes to a glideslope. CATII narrows the
		// upper line from 30 to 20, and the CATI lower line is flat at -30. Of the three lines
		// from getAllTolerences, the second is the bias line, flat at the zone 2 mean.
		FIGlideslope gs = new FIGlideslope(null);
		nppm = new NPPMLocalizerOrGlidelsope(new FPILS3Approach(gs), gs);
		Tolerences2Glideslope t = new Tolerences2Glideslope();
		assertLine(4, 30 + ZONE2, B, 20 + ZONE2, t.getTolerences(true, Category.CATII, nppm, sr, TolerenceBias.FAA, 0));
		assertLine(4, -30, B, -30, t.getTolerences(false, Category.CATI, nppm, sr, TolerenceBias.NONE, 0));
		ArrayList<ArrayList<Point2D.Double>> all = t.getAllTolerences(Category.CATI, nppm, sr, TolerenceBias.FAA, 0);
		assertEquals(3, all.size());
		assertLine(4, ZONE2, B, ZONE2, all.get(1));
		assertInvalid(t, Category.OFFSET);
	}

	@Test
	public void glideslopeZone3LiesAboutTheTracesAverageLine() throws Exception {
		// With a straight trace 2x + 1, the average line is 2C + 1 at C and 2B + 1 at B. CATI
		// lines lie 30 uA off it from C to B. The CATII lower line lies 20 below it and runs to
		// the threshold, where the trace is 1. With no category the upper line lies 20 above it.
		// The second line from getAllTolerences is the average line itself.
		sr = results(nppm, trace(x -> 2 * x + 1), "NM");
		Tolerences3Glideslope t = new Tolerences3Glideslope();
		assertLine(C, 2 * C + 1 + 30, B, 2 * B + 1 + 30, t.getTolerences(true, Category.CATI, nppm, sr, TolerenceBias.NONE, 0));
		// The FAA bias is the mean over 1 NM to the threshold: 2 * 0.5 + 1.
		assertLine(C, 2 * C + 1 + 30 + 2, B, 2 * B + 1 + 30 + 2,
				t.getTolerences(true, Category.CATI, nppm, sr, TolerenceBias.FAA, 0));
		assertLine(0, 1 - 20, B, 2 * B + 1 - 20, t.getTolerences(false, Category.CATII, nppm, sr, TolerenceBias.NONE, 0));
		assertLine(C, 2 * C + 1 + 20, B, 2 * B + 1 + 20, t.getTolerences(true, null, nppm, sr, TolerenceBias.FAA, 0));
		assertLine(C, 2 * C + 1, B, 2 * B + 1, t.getAllTolerences(Category.CATI, nppm, sr, TolerenceBias.NONE, 0).get(1));
	}

	@Test
	public void vorBandIsPlusOrMinus3Point5AroundTheOrbit() throws Exception {
		// Two orbit points, at 0 and 180 degrees. The band spans 0 to 360 degrees at 3.5 uA. The
		// FAA bias is the mean of the two values, 1.5, while the lower line under ENTIRE stays at
		// -3.5.
		NPPM vor = new NPPM(fp);
		ArrayList<Point2D.Double> orbit = new ArrayList<Point2D.Double>();
		orbit.add(new Point2D.Double(0, 1));
		orbit.add(new Point2D.Double(180, 2));
		sr = results(vor, orbit, "deg");
		TolerencesVOROrbital t = new TolerencesVOROrbital();
		assertLine(0, 3.5 + 1.5, 360, 3.5 + 1.5, t.getTolerences(true, Category.CATI, vor, sr, TolerenceBias.FAA, 0));
		assertLine(0, -3.5, 360, -3.5, t.getTolerences(false, Category.CATI, vor, sr, TolerenceBias.ENTIRE, 0));
	}
}
