package selvinia.DataStructures.Traces.Results;

/**
 * The point of a trace that comes nearest its zone's tolerance lines: its distance, its deviation
 * from the alignment value and that deviation as a percentage of the half-width between the
 * lines. The location is NaN when the zone holds no point.
 */
public class ZoneMax {

	/**
	 * A NaN location marks that no point was found, and getZoneMax checks it to take its first
	 * point.
	 */
	public double location = Double.NaN;
	public double maxRelative = Double.NaN;
	public double percentRelative = Double.NaN;
}
