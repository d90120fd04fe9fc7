package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.FlightParameters.FPLocalizerOrGlideslope;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.InspectionArea;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * Zone 5 localizer tolerances. Only front-course CATIII produces points.
 */
public class Tolerences5Localizer extends Tolerences
{


	
	
	/**
	 * 
	 * Return a list of points that will represent 1 of the 2 tolerance lines for a
	 * Zone 5 Localizer type.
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
	public ArrayList<Point2D.Double> getTolerences( boolean isUpper, Category category, NPPM nppm, SimulationResults sr, TolerenceBias useBias, int index ) throws InvalidCategoryException
	{
		
		ArrayList<Point2D.Double> list = new ArrayList<Point2D.Double>();
		
		//Static bias value
		double bias = 0; 
		
		//Calculate the type of bias to add
		if ( useBias == TolerenceBias.FAA )
		{
			// The bias is fetched before the category is checked, so even categories that end up
			// with an empty list, or that throw, query the averages.
			bias = sr.getAlignmentAverage(index, InspectionArea.FIVE, category);
		}//end if
		else if ( useBias == TolerenceBias.ENTIRE )
		{
			bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
		}//end if
		
		
		// Assumes FPLocalizerOrGlideslope flight parameters; a non-front course throws
		// InvalidCategoryException.
		if ( ((FPLocalizerOrGlideslope)nppm.getFlightParameters()).isApproachTypeFrontCourse() )
		{
			if ( category == Category.CATIII )
			{
				// The band widens from plus or minus 5 (10*1/2 in integer math) at the zone 5
				// start to plus or minus 10 at the end.
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone5StartDistance(nppm),
						(isUpper?1:-1 ) * ( 10*1/2 ) + bias));
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone5EndDistance(nppm),
						(isUpper?1:-1 ) * ( 10*1  ) + bias));
			
			}//end if

			
			// A front-course category other than CATIII returns an empty list.
			return list;		
		
		}//end if
		else
		{
			//Throw exception
			throw new InvalidCategoryException(category.toString());
		}//end else
		
	
	}//end getTolerence
	
	
	/**
	 * 
	 * Return a list of points that will represent the operation region
	 * for a Zone 5 Localizer type
	 * 
	 * @param category The Category that corresponds to the tolerance
	 * @param nppm The NPPM that corresponds to this
	 * @param sr The SimulationResults
	 * @param useBias Indicates whether or not to use bias in the inspection area
	 * @param index The index of the SimulationResults on the GraphPTS
	 * @return The points that will represent the operation region
	 * @throws InvalidCategoryException If an unsupported category is input
	 */
	@Override
	public ArrayList<ArrayList<Point2D.Double>> getAllTolerences(Category category, NPPM nppm, SimulationResults sr, TolerenceBias useBias, int index) throws InvalidCategoryException
	{
		
		//The master list of arrays
		ArrayList<ArrayList<Point2D.Double>> lists = new ArrayList<ArrayList<Point2D.Double>>();
		
		//Add upper
		lists.add( this.getTolerences(true, category, nppm, sr, useBias, index));
		
		
		//ZERO DEVIATION INTENTIONALLY LEFT OUT
		//ZERO DEVIATION INTENTIONALLY LEFT OUT
		
		
		
		//Add lower
		lists.add( this.getTolerences(false, category, nppm, sr, useBias, index));
		
		// Upper then lower, with no zero-deviation line, as noted above.
		return lists;
		
	}//end getTolerence
	
	
	
}//end Tolerence5Localizer
