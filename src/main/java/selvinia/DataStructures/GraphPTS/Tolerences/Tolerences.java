package selvinia.DataStructures.GraphPTS.Tolerences;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.Category;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator.TolerenceBias;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.Exceptions.InvalidCategoryException;

/**
 * The tolerance lines of one inspection zone, as points of distance and value.
 */
public abstract class Tolerences
{

	/** One of the two tolerance lines: the upper one if isUpper, else the lower one. */
	public abstract ArrayList<Point2D.Double> getTolerences(boolean isUpper, Category category, NPPM nppm,
			SimulationResults sr, TolerenceBias useBias, int index) throws InvalidCategoryException;

	/** All the zone's lines, upper first and lower last. */
	public abstract ArrayList<ArrayList<Point2D.Double>> getAllTolerences(Category category, NPPM nppm,
			SimulationResults sr, TolerenceBias useBias, int index) throws InvalidCategoryException;
}
