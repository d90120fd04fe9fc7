package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * Zone 2 glideslope tolerance lines, built as two-point straight segments from the zone 2 start
 * distance to the zone 2 end distance, shifted by an optional bias.
 */
public class Tolerences2Glideslope extends Tolerences
{
	
	
	
	/**
	 * 
	 * Return a list of points that will represent 1 of the 2 tolerance lines for a
	 * Zone 2 Glideslope type.
	 * 
	 * @param isUpper True is upper tolerance line, false if lower
	 * @param category The Category that corresponds to the tolerance
	 * @param nppm The NPPM that corresponds to this
	 * @param sr The SimulationResults
	 * @param useBias Indicates whether or not to use bias in the inspection area
	 * @param index The index of the SimulationResults on the GraphPTS
	 * @return The points that represent the operation region
	 * @throws InvalidCategoryException If the category is not supported by this 
	 * instance of Tolerence
	 */
	@Override
	public ArrayList<Point2D.Double> getTolerences(boolean isUpper,
			Category category, NPPM nppm, SimulationResults sr,
			TolerenceBias useBias, int index)
			throws InvalidCategoryException {
		
		//Static bias value
		double bias = 0; 
		
		//Calculate the type of bias to add
		if ( useBias == TolerenceBias.FAA )
		{
			// The FAA bias always averages inspection area TWO at CATIII, whatever category was
			// passed in.
			bias = sr.getAlignmentAverage(index, InspectionArea.TWO, Category.CATIII);
		}//end if
		else if ( useBias == TolerenceBias.ENTIRE )
		{
			// With any other bias setting, bias stays 0 and the lines are drawn about zero.
			bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, Category.CATIII);
		}//end if
		
		ArrayList<Point2D.Double> list = new ArrayList<Point2D.Double>();
		
		// CATI is a flat band: plus or minus 30 (10*3) at both ends, e.g. upper 30 + bias, lower
		// -30 + bias.
		if ( category == Category.CATI )
		{
			list.add(new Point2D.Double( ZoneRangeCalculator.getZone2StartDistance(nppm),
					(isUpper?1:-1 ) * ( 10*3 ) + bias));
			list.add(new Point2D.Double( ZoneRangeCalculator.getZone2EndDistance(nppm),
					(isUpper?1:-1 ) * ( 10*3 ) + bias));
		}//end if
		else if ( category == Category.CATII || category == Category.CATIII )
		{
			// CATII and CATIII narrow from plus or minus 30 at the zone start to plus or minus 20
			// at the zone end.
			list.add(new Point2D.Double( ZoneRangeCalculator.getZone2StartDistance(nppm),
					(isUpper?1:-1 ) * ( 10*3 ) + bias));
			list.add(new Point2D.Double( ZoneRangeCalculator.getZone2EndDistance(nppm),
					(isUpper?1:-1 ) * ( 10*2 ) + bias));
		}//end else if
		else
		{
			//Throw exception
			throw new InvalidCategoryException(category.toString());
		}//end else
		
		// Each supported category returns exactly two points, start first and end second.
		return list;
		
	}//end getTolerance
	
	/**
	 * 
	 * Return a list of points that will represent the operation region for a
	 * Zone 2 Glideslope type.
	 * 
	 * @param category The Category that corresponds to the tolerance
	 * @param nppm The NPPM that corresponds to this
	 * @param sr The SimulationResults
	 * @param useBias Indicates whether or not to use bias in the inspection area
	 * @param index The index of the SimulationResults on the GraphPTS
	 * @return The points that represent the operation region
	 * @throws InvalidCategoryException If the category is not supported
	 */
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences(Category category, NPPM nppm, SimulationResults sr, TolerenceBias useBias, int index) throws InvalidCategoryException {
		
		//Static bias value
		double bias = 0; 
		
		//Calculate the type of bias to add
		if ( useBias == TolerenceBias.FAA )
		{
			// This bias must match the one getTolerences computes, or the centerline would not sit
			// midway between the upper and lower lines.
			bias = sr.getAlignmentAverage(index, InspectionArea.TWO, Category.CATIII);
		}//end if
		else if ( useBias == TolerenceBias.ENTIRE )
		{
			bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, Category.CATIII);
		}//end if
		
		ArrayList<ArrayList<Point2D.Double>> lists = new ArrayList<ArrayList<Point2D.Double>>();
		
		// The order upper, centerline, lower is the order callers receive; the category is checked
		// here first, so an unsupported one throws before any centerline is built.
		lists.add( this.getTolerences(true, category, nppm, sr, useBias, index));
		
		ArrayList<Point2D.Double> list = new ArrayList<Point2D.Double>();
		// The centerline is a flat line at the bias value, or at 0 when no bias is used.
		list.add(new Point2D.Double( ZoneRangeCalculator.getZone2StartDistance(nppm),
									                  bias));
		list.add(new Point2D.Double( ZoneRangeCalculator.getZone2EndDistance(nppm),
				bias ));
		
		lists.add(list);
		
		lists.add( this.getTolerences(false, category, nppm, sr, useBias, index));
		
		return lists;
		
	}//end getTolerence
	
	
	
}//end Tolerences2Glideslope;
