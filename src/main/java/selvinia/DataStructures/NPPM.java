package selvinia.DataStructures;

/**
 * The parameters of one simulation: its flight parameters. A plain NPPM stands for a VOR.
 */
public class NPPM {

	/**
	 * This is an Object so any flight parameters fit; the chart casts them to
	 * FPLocalizerOrGlideslope for an ILS.
	 */
	private final Object flightParameters;

	public NPPM(Object flightParameters) {
		this.flightParameters = flightParameters;
	}

	public Object getFlightParameters() {
		return flightParameters;
	}
}
