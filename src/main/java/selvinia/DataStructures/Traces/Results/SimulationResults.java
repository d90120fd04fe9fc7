package selvinia.DataStructures.Traces.Results;

import Units.AftrUnits;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;

/**
 * The results of one simulation: flat traces of points (distance in the domain unit, value in
 * the primary unit) and the NPPM they were simulated from.
 */
public class SimulationResults {

	private final NPPM nppm;
	private final ArrayList<ArrayList<Point2D.Double>> flatTraces;
	private final String domainUnit;
	private final String primaryUnit;
	private final String secondaryUnit;

	public SimulationResults(NPPM nppm, ArrayList<ArrayList<Point2D.Double>> flatTraces,
			String domainUnit, String primaryUnit, String secondaryUnit) {
		this.nppm = nppm;
		// The list is kept, not copied, so later changes to it show in the results.
		this.flatTraces = flatTraces;
		this.domainUnit = domainUnit;
		this.primaryUnit = primaryUnit;
		this.secondaryUnit = secondaryUnit;
	}

	public int getNumFlatTraces() {
		return flatTraces.size();
	}

	public ArrayList<Point2D.Double> getFlatTrace(int index) {
		return flatTraces.get(index);
	}

	public String getDomainUnit() {
		return domainUnit;
	}

	public String getPrimaryUnit() {
		return primaryUnit;
	}

	public String getSecondaryUnit() {
		return secondaryUnit;
	}

	public double getAlignmentAverage(int index, InspectionArea area, Category category) {
		// This uses the NPPM these results were built with.
		return getAlignmentAverage(index, this.nppm, area, category);
	}

	/**
	 * The mean value of a trace over the points whose distance lies in the area: ENTIRE every
	 * point; TWO, FAA and BACK zone 2; MILE from 1 NM to the threshold; FOUR zone 4; FIVE zone 5.
	 * A VOR (an NPPM of no localizer or glideslope) has no zones, so every area is its whole orbit.
	 * @return NaN when no point lies in the area
	 */
	public double getAlignmentAverage(int index, NPPM nppm, InspectionArea area, Category category) {
		double a = Double.NEGATIVE_INFINITY, b = Double.POSITIVE_INFINITY;
		// ENTIRE, and any NPPM without zones, keep the infinite bounds and so take every point.
		if (area != InspectionArea.ENTIRE && nppm instanceof NPPMLocalizerOrGlidelsope) {
			double[] boundsNM;
			switch (area) {
			case MILE:
				// MILE runs from 1 NM out to T; the bounds may come in either order because
				// isBetween sorts them.
				boundsNM = new double[] { 1, ZoneRangeCalculator.getZone4StartDistance(nppm) };
				break;
			case FOUR:
				boundsNM = new double[] { ZoneRangeCalculator.getZone4StartDistance(nppm),
						ZoneRangeCalculator.getZone4EndDistance(nppm) };
				break;
			case FIVE:
				boundsNM = new double[] { ZoneRangeCalculator.getZone5StartDistance(nppm),
						ZoneRangeCalculator.getZone5EndDistance(nppm) };
				break;
			// FAA, TWO and BACK all land here, as does any area with no case of its own.
			default:
				boundsNM = new double[] { ZoneRangeCalculator.getZone2StartDistance(nppm),
						ZoneRangeCalculator.getZone2EndDistance(nppm) };
			}
			// Bounds in NM go to the trace's domain unit, which must be ft, m or NM or convert
			// throws.
			a = AftrUnits.convert(boundsNM[0], "NM", domainUnit);
			b = AftrUnits.convert(boundsNM[1], "NM", domainUnit);
		}
		double sum = 0;
		int n = 0;
		for (Point2D.Double p : flatTraces.get(index)) {
			if (isBetween(p.x, a, b)) {
				sum += p.y;
				n++;
			}
		}
		return sum / n;
	}

	/** Both ends of the trace's average line raised by the same shift. */
	public ArrayList<Point2D.Double> graphicalAverageShift(int index, double fromFt, double toFt,
			double shift, Category category) {
		return graphicalAverageShift(index, fromFt, toFt, shift, shift);
	}

	/**
	 * The graphical average path of a trace between two distances in feet, in either order: the
	 * least-squares line through the trace's points between them, as two points at those distances
	 * (in the domain unit), the first raised by shiftAtFrom and the second by shiftAtTo. Empty when
	 * no point lies between them.
	 */
	public ArrayList<Point2D.Double> graphicalAverageShift(int index, double fromFt, double toFt,
			double shiftAtFrom, double shiftAtTo) {
		// Both bounds go to the domain unit, so the returned x values are in it, and a unit other
		// than ft, m or NM throws.
		double from = AftrUnits.convert(fromFt, "ft", domainUnit);
		double to = AftrUnits.convert(toFt, "ft", domainUnit);
		double n = 0, sx = 0, sy = 0, sxx = 0, sxy = 0;
		for (Point2D.Double p : flatTraces.get(index)) {
			if (isBetween(p.x, from, to)) {
				n++;
				sx += p.x;
				sy += p.y;
				sxx += p.x * p.x;
				sxy += p.x * p.y;
			}
		}
		ArrayList<Point2D.Double> line = new ArrayList<Point2D.Double>();
		if (n == 0)
			return line;
		// den is zero when every point shares one distance; the line is then flat at their mean.
		double den = n * sxx - sx * sx;
		double slope = (den == 0) ? 0 : (n * sxy - sx * sy) / den;
		// Points (0,1) and (1,3) give den 1, slope 2 and intercept 1, so y = 1 + 2x.
		double intercept = (sy - slope * sx) / n;
		line.add(new Point2D.Double(from, intercept + slope * from + shiftAtFrom));
		line.add(new Point2D.Double(to, intercept + slope * to + shiftAtTo));
		return line;
	}

	/**
	 * Among the trace's points within the distances of a zone's tolerance lines, the one whose
	 * deviation from the alignment value is the largest share of the half-width between the upper
	 * and lower lines at its distance.
	 */
	public ZoneMax getZoneMax(int index, ArrayList<Point2D.Double> upper, ArrayList<Point2D.Double> lower,
			double alignment) {
		ZoneMax max = new ZoneMax();
		// With either line empty there is nothing to measure against, so the location stays NaN.
		if (upper.isEmpty() || lower.isEmpty())
			return max;
		double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
		// Only the upper line sets the span; off its own points, valueAt on the lower line falls
		// back to the lower line's first value.
		for (Point2D.Double p : upper) {
			lo = Math.min(lo, p.x);
			hi = Math.max(hi, p.x);
		}
		double bestShare = Double.NEGATIVE_INFINITY;
		for (Point2D.Double p : flatTraces.get(index)) {
			if (!isBetween(p.x, lo, hi))
				continue;
			double halfWidth = (valueAt(upper, p.x) - valueAt(lower, p.x)) / 2;
			double deviation = p.y - alignment;
			// With upper 10 and lower -10 the half-width is 10, and a deviation of 4 is share 0.4,
			// 40 percent. Equal lines at a point give an infinite share, or NaN with zero
			// deviation.
			double share = Math.abs(deviation / halfWidth);
			// The first point in the span is always taken, even with a NaN share; a later point
			// only wins with a strictly larger share, so ties keep the earliest.
			if (Double.isNaN(max.location) || share > bestShare) {
				bestShare = share;
				max.location = p.x;
				max.maxRelative = deviation;
				max.percentRelative = share * 100;
			}
		}
		return max;
	}

	private static boolean isBetween(double x, double a, double b) {
		// Both ends are inclusive and may come in either order, so spans running toward negative
		// distances work.
		return x >= Math.min(a, b) && x <= Math.max(a, b);
	}

	/** The value of a polyline at x, x lying within its distances. */
	private static double valueAt(ArrayList<Point2D.Double> line, double x) {
		for (int i = 0; i < line.size() - 1; i++) {
			Point2D.Double a = line.get(i), b = line.get(i + 1);
			// Segments of zero width are skipped so there is no division by zero; the first
			// segment holding x wins.
			if (a.x != b.x && isBetween(x, a.x, b.x))
				return a.y + (b.y - a.y) * (x - a.x) / (b.x - a.x);
		}
		// x outside every segment, or a one-point line, gives the first point's value; getZoneMax
		// only passes non-empty lines.
		return line.get(0).y;
	}
}
