package selvinia.DataStructures.GraphPTS.Tolerences;

import Units.AftrUnits;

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
 * Zone 3 localizer tolerance lines. They are constant width across the zone, from its start to its
 * end distance.
 */
public class Tolerences3Localizer extends Tolerences
{


	
	
	/**
	 * 
	 * Return a list of points that will represent 1 of the 2 tolerance lines for a
	 * Zone 3 Localizer type.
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
		
		// Assumes FPLocalizerOrGlideslope flight parameters, otherwise ClassCastException.
		if ( ((FPLocalizerOrGlideslope)nppm.getFlightParameters()).isApproachTypeFrontCourse() )
		{
			if (category == Category.CATI || category == Category.OFFSET)
			{
				
				//Calculate the type of bias to add
				if ( useBias == TolerenceBias.FAA )
				{
					bias = sr.getAlignmentAverage(index, InspectionArea.FAA, category);
				}//end if
				else if ( useBias == TolerenceBias.ENTIRE )
				{
					bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
				}//end if
				
				
				// 10*3/2 is exactly 15 in integer math: a flat plus or minus 15 band.
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone3StartDistance(nppm),
						(isUpper?1:-1 ) * ( 10*3 / 2 ) + bias));
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone3EndDistance(nppm,category),
						(isUpper?1:-1 ) * ( 10*3 / 2 ) + bias));
			
			}//end if
			else if (category == Category.LDA || category == Category.LOCALIZER_ONLY)
			{
				
				// LDA and localizer-only return the shifted region with 15 at both ends, ignoring
				// isUpper and bias; distances are converted from nautical miles to feet.
				return sr.graphicalAverageShift(index,
						ZoneRangeCalculator.getZone3StartDistance(nppm) *
						AftrUnits.FEET_PER_NM  ,
						ZoneRangeCalculator.getZone3EndDistance(nppm,category) *
						AftrUnits.FEET_PER_NM ,
						10*3/2 , 10*3/2);
				
			}//end if
			else if (  category == Category.CATII || 
					   category == Category.CATIII   )
			{

				
				//Calculate the type of bias to add
				if ( useBias == TolerenceBias.FAA )
				{
					// CATII and CATIII FAA bias uses inspection area MILE, unlike CATI and OFFSET,
					// which use FAA.
					bias = sr.getAlignmentAverage(index, InspectionArea.MILE, category);
				}//end if
				else if ( useBias == TolerenceBias.ENTIRE )
				{
					bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
				}//end if
				
				// 10*1/2 is 5 in integer math: a flat plus or minus 5 band.
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone3StartDistance(nppm),
						(isUpper?1:-1 ) * ( 10*1/2 ) + bias));
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone3EndDistance(nppm,category),
						(isUpper?1:-1 ) * ( 10*1/2 ) + bias));
			
			}//end else if
			else if (  category == Category.SDF_CENTERLINE  ||
					   category == Category.SDF_OFFSET )
			{
				
				
				// SDF categories return the shifted region with 20 at both ends.
				return sr.graphicalAverageShift(index,
						ZoneRangeCalculator.getZone3StartDistance(nppm) *
						AftrUnits.FEET_PER_NM  ,
						ZoneRangeCalculator.getZone3EndDistance(nppm,category) *
						AftrUnits.FEET_PER_NM,
						10*2, 10*2);
					
			}//end else if
		}//end if
		else if ( category == Category.BACK_COURSE )
		{
			
			//Calculate the type of bias to add
			if ( useBias == TolerenceBias.FAA )
			{
				bias = sr.getAlignmentAverage(index, InspectionArea.BACK, category);
			}//end if
			else if ( useBias == TolerenceBias.ENTIRE )
			{
				bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
			}//end if
			
			// Back course is a flat plus or minus 20 band, with bias from inspection area BACK.
			list.add(new Point2D.Double( ZoneRangeCalculator.getZone3StartDistance(nppm),
					(isUpper?1:-1 ) * ( 10*2.0f  ) + bias));
			list.add(new Point2D.Double( ZoneRangeCalculator.getZone3EndDistance(nppm,category),
					(isUpper?1:-1 ) * ( 10*2.0f ) + bias));
			
		}//end else if
		else
		{
			//Throw exception
			throw new InvalidCategoryException(category.toString());
		}//end else
		
		// An unmatched front-course category returns an empty list.
		return list;
		
	
	
	}//end getTolerence
	
	
	/**
	 * 
	 * Return a list of points that will represent the operation region
	 * for a Zone 3 Localizer type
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
		
		//Add lower
		lists.add( this.getTolerences(false, category, nppm, sr, useBias, index));
		
		return lists;
		
	}//end getTolerence

	
	
}//end Tolerence3Localizer
