package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * Orbital VOR tolerances, drawn over bearings 0 to 360 rather than a distance range.
 */
public class TolerencesVOROrbital extends Tolerences
{

	/**
	 *
	 * Return a list of points that will represent 1 of the 2 tolerance lines for an
	 * Orbital VOR.
	 *
	 * @param isUpper True is upper tolerance line, false if lower
	 * @param category The Category that corresponds to the tolerance
	 * @param nppm The NPPM that corresponds to this
	 * @param sr The SimulationResults
	 * @param useBias Indicates whether or not to use bias in the inspection area
	 * @param index The index of the SimulationResults on the GraphPTS
	 * @return The points that will represent the operation region
	 * @throws InvalidCategoryException If an unsupported category is entered
	 */
	@Override
	public ArrayList<Point2D.Double> getTolerences(boolean isUpper,
			Category category, NPPM nppm, SimulationResults sr,
			TolerenceBias useBias, int index)
			throws InvalidCategoryException
	{
		//Add 360 dpp operation region
		ArrayList<Point2D.Double> list = new ArrayList<Point2D.Double>();

		//Static bias value
		double bias = 0;

		//Calculate the type of bias to add
		if ( useBias == TolerenceBias.FAA )
		{
			// Only FAA bias is applied, averaged over the ENTIRE area; the ENTIRE setting leaves
			// bias at 0 here. Category is never checked, so nothing is thrown.
			bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
		}//end if
		
			
		// A flat band of plus or minus 3.5 plus bias, e.g. upper 3.5 + bias at both 0 and 360.
		list.add(new Point2D.Double( 0,
				(isUpper?1:-1) * ( 3.5 ) + bias));

		list.add(new Point2D.Double( 360,
				(isUpper?1:-1) * ( 3.5 ) + bias));

		return list;
	}

	/**
	 * Returns the upper and lower lines only, with no centerline.
	 */
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences(Category category,
			NPPM nppm, SimulationResults sr, TolerenceBias useBias, int index)
			throws InvalidCategoryException
	{
		//The master list of arrays
		ArrayList<ArrayList<Point2D.Double>> lists = new ArrayList<ArrayList<Point2D.Double>>();

		//Add the upper operation region
	    lists.add( this.getTolerences(true, category, nppm, sr, useBias, index));
		//Add the lower operation region
	    lists.add( this.getTolerences(false, category, nppm, sr, useBias, index));
		return lists;
	}

}
