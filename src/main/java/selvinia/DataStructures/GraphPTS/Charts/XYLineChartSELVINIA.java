package selvinia.DataStructures.GraphPTS.Charts;

import Base.NAVAIDUtil;

import Units.AftrUnits;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import selvinia.DataStructures.GraphPTS.Plots.XYPlotSELVINIA;
import selvinia.DataStructures.GraphPTS.Tolerences.Tolerences;
import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;
import selvinia.DataStructures.NPPM;
import selvinia.DataStructures.NPPMLocalizerOrGlidelsope;
import selvinia.DataStructures.Traces.Results.SimulationResults;
import selvinia.DataStructures.Traces.Results.ZoneMax;
import selvinia.Exceptions.InvalidCategoryException;
import selvinia.Exceptions.UnimplementedException;
import selvinia.SELVINIAApp;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.JFreeChartEntity;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.Title;
import org.jfree.ui.Align;

public abstract class XYLineChartSELVINIA extends JFreeChart {

	//Alignment value for the location of zero
	protected Double alignmentValue;
	protected SimulationResults sr;
	protected ZoneRangeCalculator.Category category;
	protected ZoneRangeCalculator.TolerenceBias useBias = SELVINIAApp.getSELVINIAView().getDefaultReference0() ;

	/**This reference type is remembered in an instance variable so that changing the default in the view does not cause this 		plot's tolerences to recalculate after it has been created.*/
	protected ZoneRangeCalculator.InspectionArea referenceTypeWhenCreated = ZoneRangeCalculator.InspectionArea.FAA;

	//This represents the area not used by the legend, etc.
	protected Rectangle2D plotArea;

	protected NPPM nppm;

	public Rectangle2D getPlotArea(){
		return plotArea;
	}

	protected static int 
	PIXELS_PER_ROW = 10,
	PIXELS_PER_COLUMN = 220; //Assumed legend size for box
	protected static double COLUMN_TWO_PERCENTAGE = 0.33; //percent of width to start column 2
	protected static int ROW_BUFFER = 2; //Number of pixels between bottom of legend and box.

	//This defines where the box will be anchored
	public enum AnchorPoint{
		TOP_LEFT, TOP_CENTER, TOP_RIGHT,
		CENTER_LEFT, CENTER_CENTER, CENTER_RIGHT,
		BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT;
	}

	/**Used to determine where the percentages box will be placed*/
	protected AnchorPoint anchorPoint;

	@SuppressWarnings("deprecation")
	public XYLineChartSELVINIA(String title, Font titleFont, Plot plot,
			boolean createLegend, NPPM nppm,  SimulationResults sr) {
		super(title, JFreeChart.DEFAULT_TITLE_FONT, plot, createLegend);
		this.nppm = nppm;
		this.sr = sr;
		this.anchorPoint = XYLineChartSELVINIA.AnchorPoint.BOTTOM_CENTER;

		if(nppm instanceof NPPMLocalizerOrGlidelsope){
			this.category = ((NPPMLocalizerOrGlidelsope)nppm).getDefaultCategoryForPlotsBasedOnFacilityInfo();
		}
		else
			this.category = ZoneRangeCalculator.Category.CATI;

			// The inspection area is fixed here from the view's default at construction, so later
			// changes to that default do not move this chart's alignment.
			referenceTypeWhenCreated = ZoneRangeCalculator.InspectionArea.FAA;
			if (SELVINIAApp.getSELVINIAView().getDefaultReference0() == ZoneRangeCalculator.TolerenceBias.ENTIRE)
				referenceTypeWhenCreated = ZoneRangeCalculator.InspectionArea.ENTIRE;

		// The alignment average depends on the category, so categoryChanged must be called after
		// setCategory to keep it in step.
		this.alignmentValue = sr.getAlignmentAverage(0, nppm, referenceTypeWhenCreated, category);

		this.setTitle(new DoubleTitle(title, titleFont));
	}

	public void categoryChanged()
	{
		//Reset alignment because it may have changed with a new category.
		alignmentValue = sr.getAlignmentAverage(0, nppm, referenceTypeWhenCreated, category);
	}


	/**Draws the points as connected lines in pixel coordinates, optionally subtracting
	 * a bias from each converted point.
	 * @param pts the points to draw and convert.
	 * @param bias the graphic bias to subtract, or null for none.
	 * @param g2
	 * @param chartArea in pixels.
	 * @param index the range axis index.
	 * @param drawAsThisColor the color to draw with, or null to keep the current one.
	 */
	protected void drawConvertedPoints(ArrayList<Point2D.Double> pts, ArrayList<Point2D.Double> bias, Graphics2D g2, Rectangle2D chartArea, int index, Color drawAsThisColor) 
	{
		Color prevColor = g2.getColor();
		if(drawAsThisColor != null)
			g2.setColor(drawAsThisColor);

		// Unit factors are computed once per call, so every point in the list is scaled by the
		// same axis units.
		double xModifier = getCurrentXModifier();
		double yModifier = getCurrentYModifier(index);
		// The pixels of value 0, from which a bias is measured.
		double zeroX = ((XYPlot)this.getPlot()).getDomainAxis().valueToJava2D(0, chartArea, ((XYPlot)this.getPlot()).getDomainAxisEdge());
		double zeroY = ((XYPlot)this.getPlot()).getRangeAxis(index).valueToJava2D(0, chartArea, ((XYPlot)this.getPlot()).getRangeAxisEdge(index));

		// Draws one segment per consecutive pair, so n points give n-1 lines; an empty or
		// single-point list draws nothing and leaves the color unchanged.
		for(int i=0; i<pts.size()-1; i++)
		{
			//Convert data coordinates to pixel coordinates for the current chart area.
			double x1 = ((XYPlot)this.getPlot()).getDomainAxis().valueToJava2D(pts.get(i).x*xModifier, chartArea, ((XYPlot)this.getPlot()).getDomainAxisEdge());
			double x2 = ((XYPlot)this.getPlot()).getDomainAxis().valueToJava2D(pts.get(i+1).x*xModifier, chartArea, ((XYPlot)this.getPlot()).getDomainAxisEdge());
			double y1 = ((XYPlot)this.getPlot()).getRangeAxis(index).valueToJava2D(pts.get(i).y*yModifier, chartArea, ((XYPlot)this.getPlot()).getRangeAxisEdge(index));
			double y2 = ((XYPlot)this.getPlot()).getRangeAxis(index).valueToJava2D(pts.get(i+1).y*yModifier, chartArea, ((XYPlot)this.getPlot()).getRangeAxisEdge(index));

			if (bias != null)
			{
				// The bias list is indexed in step with pts, so it must hold at least as many
				// points as pts or this throws IndexOutOfBoundsException.
				double depX1 = ((XYPlot)this.getPlot()).getDomainAxis().valueToJava2D(bias.get(i).x*xModifier, chartArea, ((XYPlot)this.getPlot()).getDomainAxisEdge());
				double depX2 = ((XYPlot)this.getPlot()).getDomainAxis().valueToJava2D(bias.get(i+1).x*xModifier, chartArea, ((XYPlot)this.getPlot()).getDomainAxisEdge());
				double depY1 = ((XYPlot)this.getPlot()).getRangeAxis(index).valueToJava2D(bias.get(i).y*yModifier, chartArea, ((XYPlot)this.getPlot()).getRangeAxisEdge(index));
				double depY2 = ((XYPlot)this.getPlot()).getRangeAxis(index).valueToJava2D(bias.get(i+1).y*yModifier, chartArea, ((XYPlot)this.getPlot()).getRangeAxisEdge(index));

				// The bias is taken from the pixels of value 0, so only the data difference is
				// subtracted and the chart area's offset stays.
				x1 -= depX1 - zeroX;
				x2 -= depX2 - zeroX;
				y1 -= depY1 - zeroY;
				y2 -= depY2 - zeroY;
			}

			// Pixel positions are truncated toward zero, not rounded; 10.9 becomes 10.
			g2.drawLine( (int)(x1), (int)(y1), 
					(int)(x2), (int)(y2)    		 				);
		}

		if(drawAsThisColor != null)
			g2.setColor(prevColor);
	}

	protected void drawConvertedPoints(ArrayList<Point2D.Double> pts, Graphics2D g2, Rectangle2D chartArea, int index){
		drawConvertedPoints(pts, null, g2, chartArea, index, null);
	}


	protected void draw(Tolerences t, Graphics2D g2, Rectangle2D chartArea, int graphIndex, int valueIndex) throws InvalidCategoryException
	{
		// Draws the tolerance curve for true and then for false as two separate polylines on the
		// same range axis.
		ArrayList<Point2D.Double> tolerence = t.getTolerences(true, category, nppm, sr, useBias, graphIndex);
		drawConvertedPoints(tolerence, g2, chartArea, valueIndex);
		tolerence = t.getTolerences(false, category, nppm, sr, useBias, graphIndex);
		drawConvertedPoints(tolerence, g2, chartArea, valueIndex);
	}

	public void setCategory(ZoneRangeCalculator.Category category)
	{
		// Only stores the category; alignmentValue keeps the old category's value until
		// categoryChanged is called.
		this.category = category;
	}
	
	public ZoneRangeCalculator.Category getCategory(){
		return category;
	}

	protected void printZone(int index, ZoneMax zoneMax, Graphics2D g2, Dimension maxSize, Point location, double beginHeightPercentage)
	{
		String s = "";

		//Draws a message saying that zone #index has no values.
		if (Double.isNaN(zoneMax.location))
			s = "Zone " + Integer.toString(index) + " has no values.";
		else
		{
			s = "Zone " + Integer.toString(index) + " "+ NAVAIDUtil.roundToXDecimalPoints(zoneMax.maxRelative, 2) + " uA (" + NAVAIDUtil.roundToXDecimalPoints( zoneMax.percentRelative, 2) + "%) @" + NAVAIDUtil.roundToXDecimalPoints(zoneMax.location, 2) ;
		}

		//Print message 
		float x = (float)(location.getX()+maxSize.getWidth() * XYLineChartSELVINIA.COLUMN_TWO_PERCENTAGE);
		// Row offset is a fraction of the box height plus ROW_BUFFER pixels, so
		// beginHeightPercentage 0.5 on a 100-pixel box gives y + 52.
		float y = (float)(location.getY()+maxSize.getHeight()* beginHeightPercentage) + XYLineChartSELVINIA.ROW_BUFFER;

		g2.drawString(s,x,y);

	}


	protected abstract void drawZoneTolerencePercentagesBox(Graphics2D g2, Point topLeftOfBox, int graphIndex);

	protected void drawAugments(Graphics2D g2, Rectangle2D plotChartArea) { /*Override to add augmentations to your GraphPTS*/}

	protected void drawMain(Graphics2D g2, Rectangle2D chartArea,
			Point2D anchor, ChartRenderingInfo info) {
		notifyListeners(new ChartProgressEvent(this, this,
				ChartProgressEvent.DRAWING_STARTED, 0));

		EntityCollection entities = null;
		if (info != null) {
			info.clear();
			info.setChartArea(chartArea);
			entities = info.getEntityCollection();
		}

		if (entities != null) {
			entities.add(new JFreeChartEntity((Rectangle2D) chartArea.clone(),
					this));
		}

		// The clip is restricted to the chart area for the whole draw and restored at the end so
		// callers keep their own clip.
		Shape savedClip = g2.getClip();
		g2.clip(chartArea);

		g2.addRenderingHints(getRenderingHints());

		// draw the border and background only if there IS a border...for some
		// reason, drawing the
		// background affects the output from the PDF writer...
		if (getBorderPaint() != null) {
			g2.setPaint(getBackgroundPaint());
			g2.fill(chartArea);
		}
		// draw the background image here, so it doesn't overwrite the
		// border
		if (getBackgroundImage() != null) {
			Composite originalComposite = g2.getComposite();
			g2.setComposite(AlphaComposite.getInstance(
					AlphaComposite.SRC_OVER, getBackgroundImageAlpha()));
			Rectangle2D dest = new Rectangle2D.Double(0.0, 0.0,
					getBackgroundImage().getWidth(null), getBackgroundImage()
					.getHeight(null));
			Align.align(dest, chartArea, getBackgroundImageAlignment());
			g2.drawImage(getBackgroundImage(), (int) dest.getX(),
					(int) dest.getY(), (int) dest.getWidth(),
					(int) dest.getHeight(), null);
			g2.setComposite(originalComposite);
		}
		if (isBorderVisible()) {
			Paint paint = getBorderPaint();
			Stroke stroke = getBorderStroke();
			if (paint != null && stroke != null) {
				Rectangle2D area = new Rectangle2D.Double(chartArea.getX(),
						chartArea.getY(), chartArea.getWidth() - 1.0,
						chartArea.getHeight() - 1.0);
				g2.setPaint(paint);
				g2.setStroke(stroke);
				g2.draw(area);
			}
		}

		// draw the title and subtitles...

		// compute the padded area...
		Rectangle2D nonTitleArea = new Rectangle2D.Double();
		nonTitleArea.setRect(chartArea);
		this.getPadding().trim(nonTitleArea);

		if (getTitle() != null) {
			// Entity collection is requested only when rendering info was supplied, so entities is
			// non-null whenever e is non-null.
			EntityCollection e = drawTitle(getTitle(), g2, nonTitleArea, entities != null);
			if (e != null) {
				entities.addAll(e);
			}
		}

		Iterator iterator = getSubtitles().iterator();
		while (iterator.hasNext()) {
			Title currentTitle = (Title) iterator.next();
			// Hidden subtitles are skipped, so they take no space from the plot area.
			if(currentTitle.isVisible())
			{
			EntityCollection e = drawTitle(currentTitle, g2, nonTitleArea,
					(entities != null));
			if (e != null) {
				entities.addAll(e);
			}
			}
		}

		// The area left after padding and titles is kept so later overlays can find the plot's
		// axes.
		plotArea = nonTitleArea;

		PlotRenderingInfo plotInfo = null;
		if (info != null) {
			plotInfo = info.getPlotInfo();
		}
		// Null is passed as the parent state, so the plot is drawn as a top-level plot.
		getPlot().draw(g2, plotArea, anchor, null, plotInfo);
		g2.setClip(savedClip);
		notifyListeners(new ChartProgressEvent(this, this,
				ChartProgressEvent.DRAWING_FINISHED, 100));
	}

	public void draw(Graphics2D g2, Rectangle2D chartArea,
			Point2D anchor, ChartRenderingInfo info) 
	{
		// Augments are drawn after drawMain, so the chart background and plot don't cover them.
		drawMain(g2, chartArea, anchor, info);
		drawAugments(g2, chartArea);

		// Tolerances and the box need plotArea, which drawMain sets, so they must run after it.
		if (	! SELVINIAApp.getSELVINIAView().getHideTolerencesInPlots()			)
			drawTolerences(g2);

		if (! SELVINIAApp.getSELVINIAView().getHideAnalysisBoxInPlots() ) 		
			drawZoneTolerencePercentagesBoxWrapper(g2, new Point(150,200), 0 );
	}

	/**
	 * Empty by default; subclasses supply the per-trace tolerance drawing.
	 */
	protected void drawTolerences(Graphics2D g2, Rectangle2D chartArea, int graphIndex, int valueIndex) 
	throws InvalidCategoryException, UnimplementedException{}

	protected void drawTolerences(Graphics2D g2) {

		//Remove any markers we have added previously because we are redrawing them.
		((XYPlot) this.getPlot()).clearDomainMarkers();

		AxisSpace space = ((XYPlotSELVINIA) this.getPlot()).getAxisSpace(g2,plotArea);
		// Shrinking by the axis space gives the data area where valueToJava2D positions match the
		// plotted series.
		Rectangle2D chartArea = space.shrink(plotArea,null);
		Shape savedClip = g2.getClip();
		g2.clip(chartArea);

		try
		{
			// One tolerance pass per flat trace, always against range axis 0.
			for(int i=0; i<sr.getNumFlatTraces(); i++)
				drawTolerences(g2, chartArea, i, 0);
		}

		catch (InvalidCategoryException e)
		{
			// A failing category or unimplemented tolerance is printed and stops the remaining
			// traces, but the clip is still restored.
			System.out.println(e.toString());
			e.printStackTrace();
		} catch (UnimplementedException e) {	e.printStackTrace();}

		g2.setClip(savedClip);

	}

	protected void drawZoneTolerencePercentagesBoxWrapper(Graphics2D g2,
			Point upperLeft, int dataIndex) 
	{
		((XYPlot) this.getPlot()).clearDomainMarkers();
		// Clears domain markers, computes the data area and clips to it, as the tolerance drawing
		// does, before the subclass box is drawn.
		AxisSpace space = ((XYPlotSELVINIA) this.getPlot()).getAxisSpace(g2,plotArea);
		Rectangle2D chartArea = space.shrink(plotArea,null);
		Shape savedClip = g2.getClip();
		g2.clip(chartArea);
		drawZoneTolerencePercentagesBox(g2, upperLeft, dataIndex);
		g2.setClip(savedClip);
	}


	protected double getCurrentXModifier(){
		String src = sr.getDomainUnit();
		String dst = ((XYPlotSELVINIA)getPlot()).getCurrentXAxisUnit();


		// Converting 1.0 yields a multiplicative factor from the results' domain unit to the axis
		// unit; for metres to feet this would be about 3.28.
		return AftrUnits.convert(1.0, src, dst);
	}


	protected double getCurrentYModifier(int index) {
		String src = ""; 
		// Index 0 uses the primary unit; every other index, including negative ones, uses the
		// secondary unit.
		if (index == 0) src = sr.getPrimaryUnit(); 
		else src = sr.getSecondaryUnit();

		// The Y axis unit list is indexed by the range axis index, so index must be a valid
		// position in that list.
		String dst = ((XYPlotSELVINIA)getPlot()).getCurrentYAxisUnit().get(index);

		return AftrUnits.convert(1.0, src, dst);
	}



	protected Point calculateBoxPosition(Graphics2D g2, Dimension boxSize)
	{
		Point result = new Point(0,0);

		//Get the visible (and clip) drawable area for this plot.
		final Rectangle bounds = g2.getClipBounds();

		//Compute Y
		switch( this.anchorPoint )
		{
		case TOP_LEFT:
		case TOP_CENTER:
		case TOP_RIGHT:
			result.y = bounds.y;
			break;
		case CENTER_LEFT:
		case CENTER_CENTER:
		case CENTER_RIGHT:
			// Centers vertically; a 400-pixel clip starting at y 50 with a 100-pixel box gives 50
			// + 200 - 50 = 200.
			result.y = (int) (bounds.y + (bounds.getHeight()/2.0) - (boxSize.height/2));
			break;
		case BOTTOM_LEFT:
		case BOTTOM_CENTER:
		case BOTTOM_RIGHT:
			// Bottom alignment puts the box's lower edge on the clip's lower edge; a box taller
			// than the clip gets a y above bounds.y.
			result.y = (int) (bounds.y + bounds.getHeight() - boxSize.height);
			break;
		// Every enum value is handled, so this branch leaves the coordinate at 0 only if new
		// anchors are added without cases.
		default:
			break;
		}


		//Compute X
		switch( this.anchorPoint )
		{
		case TOP_LEFT:
		case CENTER_LEFT:
		case BOTTOM_LEFT:
			result.x = bounds.x;
			break;
		case TOP_CENTER:
		case CENTER_CENTER:
		case BOTTOM_CENTER:
			// Centers horizontally the same way; width 600 at x 0 with a 220-pixel box gives 300 -
			// 110 = 190.
			result.x = (int) (bounds.x + (bounds.getWidth()/2.0) - (boxSize.width/2));
			break;
		case TOP_RIGHT:
		case CENTER_RIGHT:
		case BOTTOM_RIGHT:
			result.x = (int) (bounds.x + bounds.getWidth() - boxSize.width);
			break;
		default:
			break;
		}
		return result;
	}
}
