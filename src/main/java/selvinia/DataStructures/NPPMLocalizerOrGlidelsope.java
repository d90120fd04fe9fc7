package selvinia.DataStructures;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;

/**
 * The NPPM of a localizer or a glideslope, with its facility.
 */
public class NPPMLocalizerOrGlidelsope extends NPPM {

	private final FILocalizerOrGlideslope facilityInfo;

	/**
	 * Nothing here checks that the facility is the one the flight parameters were built with.
	 */
	public NPPMLocalizerOrGlidelsope(FPLocalizerOrGlideslope flightParameters, FILocalizerOrGlideslope facilityInfo) {
		super(flightParameters);
		this.facilityInfo = facilityInfo;
	}

	public FILocalizerOrGlideslope getFacilityInfo() {
		return facilityInfo;
	}

	/** The facility's category, which the plots start with. */
	public ZoneRangeCalculator.Category getDefaultCategoryForPlotsBasedOnFacilityInfo() {
		// The category is read on each call, so a later setCategory on the facility changes it.
		return facilityInfo.getCategory();
	}
}
