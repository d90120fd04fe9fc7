package selvinia.DataStructures.GraphPTS.Tolerences;

import Units.AftrUnits;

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
 * Zone 3 glideslope tolerances. Every branch goes through graphicalAverageShift, running from the
 * zone 3 end distance to the zone 3 start distance, converted from nautical miles to feet.
 */
public class Tolerences3Glideslope extends Tolerences
{

	
	
	/**
	 * 
	 * Return a list of points that will represent 1 of the 2 tolerance lines for a
	 * Zone 3 Glideslope type.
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
		
		//Static bias value
		double bias = 0; 
		
		//Calculate the type of bias to add
		if ( useBias == TolerenceBias.FAA )
		{
			// The FAA bias uses inspection area MILE for the given category.
			bias = sr.getAlignmentAverage(index, InspectionArea.MILE, category);
		}//end if
		else if ( useBias == TolerenceBias.ENTIRE )
		{
			bias = sr.getAlignmentAverage(index, InspectionArea.ENTIRE, category);
		}//end if
		
		// A null category would make switch throw NullPointerException, so null is caught first
		// and gets an unbiased plus or minus 20 offset.
		if ( category == null )
		{
			return sr.graphicalAverageShift(index,
					ZoneRangeCalculator.getZone3EndDistance(nppm,category) *
					AftrUnits.FEET_PER_NM  ,
					ZoneRangeCalculator.getZone3StartDistance(nppm) *
					AftrUnits.FEET_PER_NM ,
					(isUpper?1:-1) * 10*2 , category);
		}//end if
		
		
		switch( category )
		{
		case CATI:
			// CATI offset is plus or minus 30 plus bias; CATII and CATIII use plus or minus 20
			// plus bias.
			return sr.graphicalAverageShift(index,
					ZoneRangeCalculator.getZone3EndDistance(nppm,category) *
					AftrUnits.FEET_PER_NM  ,
					ZoneRangeCalculator.getZone3StartDistance(nppm) *
					AftrUnits.FEET_PER_NM ,
					(isUpper?1:-1) * 10*3 + bias , category);
		case CATII:
		case CATIII:
			return sr.graphicalAverageShift(index,
					ZoneRangeCalculator.getZone3EndDistance(nppm,category) *
					AftrUnits.FEET_PER_NM  ,
					ZoneRangeCalculator.getZone3StartDistance(nppm) *
					AftrUnits.FEET_PER_NM ,
					(isUpper?1:-1) * 10*2 + bias , category);
		// Any other category gets an unbiased plus or minus 20 and never throws
		// InvalidCategoryException.
		default:
			return sr.graphicalAverageShift(index,
					ZoneRangeCalculator.getZone3EndDistance(nppm,category) *
					AftrUnits.FEET_PER_NM  ,
					ZoneRangeCalculator.getZone3StartDistance(nppm) *
					AftrUnits.FEET_PER_NM ,
					(isUpper?1:-1) * 10*2 , category);
		}//end switch
	
	}//end getTolerence
	
	
	/**
	 * 
	 * Return a list of points that will represent the operation region
	 * for a Zone 3 Glideslope type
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
		
		//Add centerline
		lists.add( sr.graphicalAverageShift(index,
				ZoneRangeCalculator.getZone3EndDistance(nppm,category) *
				AftrUnits.FEET_PER_NM  ,
				ZoneRangeCalculator.getZone3StartDistance(nppm) *
				AftrUnits.FEET_PER_NM ,
				0*3 , category));
		
		//Add lower
		lists.add( this.getTolerences(false, category, nppm, sr, useBias, index));
		
		// Order is upper, centerline (shift 0), lower.
		return lists;
		
	}//end getTolerence


}//end Tolerences3Glideslope
