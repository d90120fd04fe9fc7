/*
 * Turns a CSV trace into a deviation chart PNG. The points become the single trace of a
 * SimulationResults, and its NPPM decides which tolerances the chart draws. A plain NPPM gives the
 * VOR band in degrees, while an NPPMLocalizerOrGlidelsope gives localizer or glideslope zones in
 * NM and uA, built from a facility and its ILS3 approach.
 */
import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.jfree.chart.ChartUtilities;

import selvinia.DataStructures.FacilityInfo.FIGlideslope;
import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.DataStructures.FlightParameters.FPILS3Approach;
import selvinia.DataStructures.GraphPTS.Charts.XYLineChartNAVAID;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;
import selvinia.DataStructures.Traces.Results.SimulationResults;

/**
 * Draws a deviation chart of one trace to a PNG file.
 * Usage: ChartExample localizer|glideslope|vor trace.csv chart.png [category, CATI unless given]
 * The CSV holds "distance,value" lines: NM and uA, or degrees and degrees for a VOR.
 */
public class ChartExample {

	public static void main(String[] args) throws Exception {
		String kind = args[0];
		ArrayList<Point2D.Double> trace = new ArrayList<Point2D.Double>();
		for (String line : Files.readAllLines(new File(args[1]).toPath())) {
			String[] f = line.split(",");
			// Lines without exactly two fields, such as blank ones, are skipped; a non-numeric
			// field throws NumberFormatException.
			if (f.length == 2)
				trace.add(new Point2D.Double(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())));
		}
		ArrayList<ArrayList<Point2D.Double>> traces = new ArrayList<ArrayList<Point2D.Double>>();
		traces.add(trace);

		// Any kind other than glideslope, vor included, gets a localizer facility.
		FILocalizerOrGlideslope fi = kind.equals("glideslope") ? new FIGlideslope(null) : new FILocalizer(null);
		// Zone 5 ends 2,000 ft before the stop end, so 10,000 ft puts it at
		// -(10000-2000)/6076.11549, about -1.32 NM.
		fi.getRunway().setRwyLenFt(10000.0);
		if (args.length > 3)
			fi.setCategory(ZoneRangeCalculator.Category.valueOf(args[3]));
		FPILS3Approach approach = new FPILS3Approach(fi);

		NPPM nppm;
		SimulationResults sr;
		if (kind.equals("vor")) {
			nppm = new NPPM(approach);
			sr = new SimulationResults(nppm, traces, "deg", "deg", "deg");
		} else {
			nppm = new NPPMLocalizerOrGlidelsope(approach, fi);
			sr = new SimulationResults(nppm, traces, "NM", "uA", "uA");
		}
		XYLineChartNAVAID chart = new XYLineChartNAVAID(kind + " deviation", nppm, sr);
		ChartUtilities.saveChartAsPNG(new File(args[2]), chart, 800, 500);
	}
}
