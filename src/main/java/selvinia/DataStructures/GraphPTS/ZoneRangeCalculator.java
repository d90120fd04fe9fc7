package selvinia.DataStructures.GraphPTS;

import static Units.AftrUnits.FEET_PER_NM;

import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;

/**
 * The inspection zones of an ILS approach. Distances are in nautical miles from the threshold of
 * the approach flown, positive on the approach side, and are built from the ILS points:
 * A 4 NM out; B 3,500 ft out; C where a 3 degree glide path that crosses the threshold at 50 ft
 * is 100 ft high; T the threshold; D 3,000 ft past it; E 2,000 ft before the stop end of the
 * runway.
 */
public class ZoneRangeCalculator {

	public enum Category {
		CATI, CATII, CATIII, OFFSET, LDA, LOCALIZER_ONLY, SDF_CENTERLINE, SDF_OFFSET, BACK_COURSE
	}

	/** The part of a trace that an alignment average is taken over. */
	public enum InspectionArea {
		FAA, ENTIRE, TWO, MILE, BACK, FOUR, FIVE
	}

	/** What the tolerance lines are drawn about: an average of the trace, or zero (NONE). */
	public enum TolerenceBias {
		FAA, ENTIRE, NONE
	}

	static final double POINT_A_NM = 4;
	/**
	 * 3,500 ft is about 0.576 NM.
	 */
	static final double POINT_B_NM = 3500 / FEET_PER_NM;
	/**
	 * The path climbs from 50 to 100 ft over 50 / tan 3 degrees, which is 954 ft, about 0.157 NM.
	 */
	static final double POINT_C_NM = (100 - 50) / Math.tan(Math.toRadians(3)) / FEET_PER_NM;
	static final double POINT_T_NM = 0;
	/**
	 * The value is negative because D lies past the threshold, about -0.494 NM.
	 */
	static final double POINT_D_NM = -3000 / FEET_PER_NM;

	/** E: 2,000 ft before the stop end of the runway of the NPPM's facility. */
	static double pointENM(NPPM nppm) {
		// The cast needs an NPPMLocalizerOrGlidelsope; a plain VOR NPPM throws ClassCastException
		// here.
		double rwyLenFt = ((NPPMLocalizerOrGlidelsope) nppm).getFacilityInfo().getRunway().getRwyLenFt();
		// A 10,000 ft runway gives -8,000 ft, about -1.317 NM; a runway under 2,000 ft puts E on
		// the approach side.
		return -(rwyLenFt - 2000) / FEET_PER_NM;
	}

	public static double getZone2StartDistance(NPPM nppm) {
		return POINT_A_NM;
	}

	public static double getZone2EndDistance(NPPM nppm) {
		return POINT_B_NM;
	}

	public static double getZone3StartDistance(NPPM nppm) {
		return POINT_B_NM;
	}

	/** Zone 3 ends at T for CATII and CATIII, and at C for every other category, null included. */
	public static double getZone3EndDistance(NPPM nppm, Category category) {
		if (category == Category.CATII || category == Category.CATIII)
			return POINT_T_NM;
		return POINT_C_NM;
	}

	public static double getZone4StartDistance(NPPM nppm) {
		return POINT_T_NM;
	}

	public static double getZone4EndDistance(NPPM nppm) {
		return POINT_D_NM;
	}

	public static double getZone5StartDistance(NPPM nppm) {
		return POINT_D_NM;
	}

	public static double getZone5EndDistance(NPPM nppm) {
		return pointENM(nppm);
	}
}
