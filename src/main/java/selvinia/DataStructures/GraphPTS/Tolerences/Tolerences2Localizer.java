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
 * Zone 2 localizer tolerance lines. Front-course approaches choose by category; anything other
 * than a front course must be BACK_COURSE.
 */
public class Tolerences2Localizer extends Tolerences
{
	
	

	/**
	 * 
	 * Return a list of points that will represent 1 of the 2 tolerance lines for a
	 * Zone 2 Localizer type.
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
		
		// This cast assumes the NPPM's flight parameters are an FPLocalizerOrGlideslope; any other
		// type throws ClassCastException.
		if ( ((FPLocalizerOrGlideslope)nppm.getFlightParameters()).isApproachTypeFrontCourse() )
		{
			if (category == Category.CATI || category == Category.OFFSET)
			{


				//Static bias value
				double bias = 0; 
				
				//Calculate the type of bias to add
				if ( useBias == TolerenceBias.FAA )
				{
					// Front-course FAA bias uses inspection area FAA for the category that was
					// passed in.
					bias = sr.getAlignmentAverage(index, InspectionArea.FAA, category);
				}//end if
				else if ( useBias == TolerenceBias.ENTIRE )
				{
					bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
				}//end if
				
				
				// Integer arithmetic: 10*3/2 is exactly 15, so the band narrows from plus or minus
				// 30 to plus or minus 15.
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone2StartDistance(nppm),
						(isUpper?1:-1 ) * ( 10*3 ) + bias));
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone2EndDistance(nppm),
						(isUpper?1:-1 ) * ( 10*3 / 2 ) + bias));
			
			}//end if
			else if (category == Category.LDA || category == Category.LOCALIZER_ONLY)
			{
				
				// LDA and localizer-only categories return the shifted result directly, so isUpper
				// and useBias are ignored here. Distances are converted from nautical miles to
				// feet, and the widths are 30 at the start and 15 at the end.
				return sr.graphicalAverageShift(index,
						ZoneRangeCalculator.getZone2StartDistance(nppm) * AftrUnits.FEET_PER_NM,
						ZoneRangeCalculator.getZone2EndDistance(nppm) * AftrUnits.FEET_PER_NM, 
						10*3,
						10*3 /2 );
						
			
				
			}//end if
			else if (  category == Category.CATII || 
					   category == Category.CATIII   )
			{
				

				//Static bias value
				double bias = 0; 
				
				//Calculate the type of bias to add
				if ( useBias == TolerenceBias.FAA )
				{
					bias = sr.getAlignmentAverage(index, InspectionArea.FAA, category);
				}//end if
				else if ( useBias == TolerenceBias.ENTIRE )
				{
					bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
				}//end if
				
				
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone2StartDistance(nppm),
						(isUpper?1:-1 ) * ( 10*3 ) + bias));
				// Integer division: 10*1/2 is 5, so the band narrows from plus or minus 30 to plus
				// or minus 5.
				list.add(new Point2D.Double( ZoneRangeCalculator.getZone2EndDistance(nppm),
						(isUpper?1:-1 ) * ( 10*1/2 ) + bias));
			
			}//end else if
			else if (  category == Category.SDF_CENTERLINE  ||
					   category == Category.SDF_OFFSET	   )
			{
				
				//Use a built in operation region to calculate data
				
				return sr.graphicalAverageShift(index,
						ZoneRangeCalculator.getZone2StartDistance(nppm) * AftrUnits.FEET_PER_NM,
						ZoneRangeCalculator.getZone2EndDistance(nppm) * AftrUnits.FEET_PER_NM, 
						10*4,
						10*4 /2 );
				
			}//end else if
		}//end if
		else if ( category == Category.BACK_COURSE )
		{
			
			//Static bias value
			double bias = 0; 
			
			//Calculate the type of bias to add
			if ( useBias == TolerenceBias.FAA )
			{
				bias = sr.getAlignmentAverage(index, InspectionArea.BACK, category);
			}//end if
			else if ( useBias == TolerenceBias.ENTIRE )
			{
				bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
			}//end if
			
			list.add(new Point2D.Double( ZoneRangeCalculator.getZone2StartDistance(nppm),
					(isUpper?1:-1 ) * ( 10*4.0f ) + bias));
			list.add(new Point2D.Double( ZoneRangeCalculator.getZone2EndDistance(nppm),
					(isUpper?1:-1 ) * ( 10*2.0f ) + bias));
			
		}//end else if
		else
		{
			//Throw exception
			throw new InvalidCategoryException(category.toString());
		}//end else
		
		// A front-course category not matched above falls through and returns an empty list rather
		// than throwing.
		return list;
	
	}//end getTolerence
	
	
	/**
	 * 
	 * Return a list of points that will represent the operation region
	 * for a Zone 2 Localizer type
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
		
		
		
		ArrayList<ArrayList<Point2D.Double>> lists = new ArrayList<ArrayList<Point2D.Double>>();
		
		// Returns only the upper and lower lines, with no centerline; an unsupported category
		// throws on the first call.
		lists.add( this.getTolerences(true, category, nppm, sr, useBias, index));
		
		lists.add( this.getTolerences(false, category, nppm, sr, useBias, index));
		
		
		return lists;
	}//end getTolerence
	
	
}//end Tolerences2Localizer
