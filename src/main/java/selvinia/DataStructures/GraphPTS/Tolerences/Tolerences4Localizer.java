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
 * Zone 4 localizer tolerances. Only front-course CATII and CATIII produce points.
 */
public class Tolerences4Localizer extends Tolerences
{


	
	
	/**
	 * 
	 * Return a list of points that will represent 1 of the 2 tolerance lines for a
	 * Zone 4 Localizer type.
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
		
		// Casts the flight parameters to FPLocalizerOrGlideslope; a non-front course always throws
		// InvalidCategoryException, even for a valid category.
		if ( ((FPLocalizerOrGlideslope)nppm.getFlightParameters()).isApproachTypeFrontCourse() )
		{
			if ( category == Category.CATII || 
				 category == Category.CATIII )
			{
				
				//Static bias value
				double bias = 0; 
				
				//Calculate the type of bias to add
				if ( useBias == TolerenceBias.FAA )
				{
					// FAA bias uses inspection area FOUR.
					bias = sr.getAlignmentAverage(index, InspectionArea.FOUR, category);
				}//end if
				else if ( useBias == TolerenceBias.ENTIRE )
				{
					bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
				}//end if
				
				
				// 10*1/2 is 5 in integer math: a flat plus or minus 5 band over zone 4.
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone4StartDistance(nppm),
						(isUpper?1:-1 ) * ( 10*1/2 ) + bias));
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone4EndDistance(nppm),
						(isUpper?1:-1 ) * ( 10*1/2 ) + bias));
			
			}//end if

			
			// A front-course category other than CATII or CATIII gets an empty list, not an
			// exception.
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
	 * for a Zone 4 Localizer type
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
		
		//The upper tolerance
		lists.add( this.getTolerences(true, category, nppm, sr, useBias, index));
		
		//The lower tolerance
		lists.add( this.getTolerences(false, category, nppm, sr, useBias, index));
		
		// Upper then lower; no centerline is returned.
		return lists;
		
	}//end getTolerence

	
	
}//end Tolerences4Localizer
