package selvinia.DataStructures.FlightParameters;

import Base.NAVAIDUtil;

import Geom.Vec3;

import Jama.Matrix;

import Units.AftrUnits;

import java.util.ArrayList;

import selvinia.DataStructures.FacilityInfo.FIGlideslope;
import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.SELVINIAApp;

/**
 * Type A (arc) ILS approach.
 *
 * The flight path is built from line segments through the start point,
 * the intercept point, the threshold point, the minimum altitude point and
 * the stop point, then rotated by the azimuth angle.
 */

public class FPILS3Approach extends FPLocalizerOrGlideslope{

    protected double rangeAtStartFt = 24304; //Initial Range at start of flight approach
    protected double rangeAtStopFt = -10000; //Ending range at end of flight approach
    protected double linearIncFt = 50;      //Linear (track separation) Step [ft]
    protected double azmithAngDeg = 0;
    protected double elevationAngDeg = 3;
    protected double rangeAtInterceptFt = 24304;
   protected double altAtThresholdFt = 55;
   protected double minAltFt = 20; //Altitude at computed minimum point
    protected double velocityKnots = 118.5;
	protected int decelerate = 0;



   public FPILS3Approach(FILocalizerOrGlideslope facilityInfo){
      super(facilityInfo);
      this.analysisType = NAVAIDUtil.FlightParamAnalysisType.ILS3;
      // Glideslope paths default to stopping at range 0 instead of beyond the threshold.
      if(facilityInfo instanceof FIGlideslope)
         this.rangeAtStopFt = 0;
   }

   public FPILS3Approach(String modelDatContents, FILocalizerOrGlideslope facilityInfo) throws Exception{
      super(facilityInfo);
      this.analysisType = NAVAIDUtil.FlightParamAnalysisType.ILS3;
      if(facilityInfo instanceof FIGlideslope)
         this.rangeAtStopFt = 0;

      this.fromStringILSCalc(modelDatContents);
   }

   @Override
   public void generatePoints(ArrayList<Vec3> pos, ArrayList<Vec3> vel) throws Exception {
      /*****************************************************************************
      * Generate a set of positions and velocity vectors which represent the
      * Flight Approach pattern around the selvinia.
      *****************************************************************************/
      Vec3 ptA = new Vec3(1,0,0);
      ptA = ptA.multiply(this.rangeAtStartFt);
      // Height at the intercept on the glide path above the threshold: with defaults 24304 ×
      // tan(3°) + 55 is about 1,329 ft. The start point uses the same height, so the path is level
      // from start to intercept.
      double h = (this.rangeAtInterceptFt)*Math.tan(this.elevationAngDeg*(Math.PI/180.0))+this.altAtThresholdFt;
      ptA.z += h;//pt.z now has Z-Altitude (SlopeAngle * Distance)+AltAtThreshold...
      
      Vec3 ptIntercept = new Vec3(1,0,0);
      ptIntercept = ptIntercept.multiply(this.rangeAtInterceptFt);
      ptIntercept.z += h;//pt.z now has Z-Altitude (SlopeAngle * Distance)+AltAtThreshold...
      
      Vec3 ptB = new Vec3(0,0,this.altAtThresholdFt);
      
      // tan(elevationAngle) = [AltThreshold - MinimumAltitude] / XMinimumFt
      double xMinimumFt = (this.altAtThresholdFt - this.minAltFt)/Math.tan(this.elevationAngDeg*(Math.PI/180.0));
      Vec3 ptC = new Vec3(-xMinimumFt,0,this.minAltFt);
      boolean isBehindRangeAtStopFt = false;
      // If the minimum point lies beyond the stop range it is clamped there, and the flag below
      // replaces the minimum and stop points with one end point.
      if(ptC.x < this.rangeAtStopFt)//Minimum elev. point is behind the stop range.
      {
         ptC.x = this.rangeAtStopFt;
         isBehindRangeAtStopFt = true;
      }
      
      Vec3 ptD = new Vec3(1,0,0);
      ptD = ptD.multiply(this.rangeAtStopFt);
      ptD.z += this.minAltFt;
      
      // The stop point on the glide path, where the descent ends when it stops short of the minimum.
      Vec3 ptE = new Vec3(this.rangeAtStopFt,0,this.altAtThresholdFt + (this.rangeAtStopFt)*Math.tan(this.elevationAngDeg*(Math.PI/180.0)));

      //If the approach is from the back, then rotate all these points and shift
      //them back by the runway length.
      if(this.approachType.equals("back"))
      {
         ptA = ptA.rotate(new Vec3(0,0,1), Math.PI);
         ptA.x -= this.fi.getRunway().getRwyLenFt();
         
         ptIntercept = ptIntercept.rotate(new Vec3(0,0,1), Math.PI);
         ptIntercept.x -= this.fi.getRunway().getRwyLenFt();
         
         ptB = ptB.rotate(new Vec3(0,0,1), Math.PI);
         ptB.x -= this.fi.getRunway().getRwyLenFt();
         
         ptC = ptC.rotate(new Vec3(0,0,1), Math.PI);
         ptC.x -= this.fi.getRunway().getRwyLenFt();
         
         ptD = ptD.rotate(new Vec3(0,0,1), Math.PI);
         ptD.x -= this.fi.getRunway().getRwyLenFt();
         
         ptE = ptE.rotate(new Vec3(0,0,1), Math.PI);
         ptE.x -= this.fi.getRunway().getRwyLenFt();
      }

      FPUserDefinedApproach fp = new FPUserDefinedApproach(this.fi);
      fp.incrementFt = this.linearIncFt;
      fp.velocityKnots = this.velocityKnots;
      fp.getControlPoints().add(ptA);
      fp.getControlPoints().add(ptIntercept);
      
      // A negative stop range means the path passes the threshold, so the threshold point is
      // added; otherwise the descent ends at the stop range.
      if(this.rangeAtStopFt < 0) {
         fp.getControlPoints().add(ptB);
      } else {
         //Build straight line from intercept point to end
         fp.getControlPoints().add(ptE);
      }
      //Build minimum point to rangeAtStopFt
      if(!isBehindRangeAtStopFt)
      {
         fp.getControlPoints().add(ptC);
         fp.getControlPoints().add(ptD);
      }
      else {
         fp.getControlPoints().add(ptE);
      }
      fp.generatePoints(pos,vel, FPUserDefinedApproach.COORD_SYSTEM.CARTESIAN);
      
      //Get the setback from the antenna array
      double setbackFt = this.fi.getAntennaArray().getAADataCourse().getSetBackFt();
      double globalsetbackFt = this.fi.getRunway().getRwyLenFt() + setbackFt;
      // The rotation pivot is at the selvinia's x position: minus runway length plus setback for a
      // localizer, minus setback alone for a glideslope.
      globalsetbackFt *= -1; //invert the view, we are looking back down the X axis

      /********************************************************************
      * Glideslopes aren't referenced from the runway threshold, so only
      * their setback is negated in the x direction.
      ********************************************************************/
      if(this.fi instanceof FIGlideslope)
         globalsetbackFt = setbackFt * -1; //invert the view, we are looking back down the X axis

      Vec3 rotPt = new Vec3(globalsetbackFt, 0, 0);
      Matrix R = new Matrix(3,3);
      Matrix v = new Matrix(3,1);
      
      Vec3 xdir = new Vec3(1.0,0.0,0.0);
      Vec3 zdir = new Vec3(0,0,1);
      // The azimuth rotates the path about a vertical axis through the pivot, turning it away from
      // the runway centre line.
      xdir = xdir.rotate(zdir, this.azmithAngDeg*(Math.PI/180.0));
      Vec3 ydir = zdir.crossProduct(xdir);
      //Construct the matrix which takes Vector in the local frame of ref (xdir, ydir, zdir) to the global frame of ref...
      R.set(0,0,xdir.x); R.set(0,1,ydir.x); R.set(0,2,zdir.x);
      R.set(1,0,xdir.y); R.set(1,1,ydir.y); R.set(1,2,zdir.y);
      R.set(2,0,xdir.z); R.set(2,1,ydir.z); R.set(2,2,zdir.z);
      for(int i=0;i<pos.size();i++)
      {
         // Points are moved so the pivot is at the origin, rotated, then moved back.
         Vec3 pt = pos.get(i).subtract(rotPt);//Returns a new Vec3 object
         //Set Vector
         v.set(0,0,pt.x);
         v.set(1,0,pt.y);
         v.set(2,0,pt.z);
         v = R.times(v);//rotate
         Vec3 ptP = new Vec3(v.get(0,0), v.get(1,0), v.get(2,0));
         ptP = ptP.add(rotPt);
         pos.set(i,ptP);
      }

      // By this point the x shift has already gone into the pivot, so centring adds only the
      // localizer y offset.
      this.centerFlightPathAboutSelvinia(pos);
   }

   @Override
   public void centerFlightPathAboutSelvinia(ArrayList<Vec3> pos) {
      /********************************************************************
      * Localizer flight paths are shifted in the y direction by the
      * antenna offset.
      ********************************************************************/
      double offsetFt = this.fi.getAntennaArray().getAADataCourse().getOffsetFt();

      if(this.fi instanceof FILocalizer) {
         for(int i=0;i<pos.size();i++) {
            pos.get(i).y += offsetFt;
         }
      } else if(this.fi instanceof FIGlideslope) {
      }
   }

   public String toStringToILSCalcSharedContent(){
      double FPOriginX = 0;
      if(this.fi instanceof FILocalizer)
         FPOriginX = -1*this.fi.getRunway().getRwyLenFt() - this.fi.getAntennaArray().getAADataCourse().getSetBackFt();
      else if(this.fi instanceof FIGlideslope)
         FPOriginX = -1*this.fi.getAntennaArray().getAADataCourse().getSetBackFt();
      
      String s = "";
      s += "\tA\t";
      s += "f\tf\t";
      s += ""+this.approachType+"\n";   //back or front approach!
      s += "\t"+this.fi.getRunway().getRwyLenFt()+"\t"+FPOriginX+"\t"
              +(SELVINIAApp.getSELVINIAView().flyRelativeToSelvinia?this.fi.getAntennaArray().getAADataCourse().getOffsetFt():0.0)+"\n";
      s += "\t"+this.rangeAtStartFt+"\t"+this.rangeAtStopFt+"\t"
              +this.linearIncFt+"\t"+this.azmithAngDeg+"\t"+this.elevationAngDeg+"\t"
              +this.rangeAtInterceptFt+"\t"+this.altAtThresholdFt+"\t"+this.minAltFt;
      return s;
   }

   @Override
   public String toStringToILSCalc(){
      double velocityFtPerSec = 0;
      // Fixed-precision mode truncates the speed to two decimals; otherwise it is rounded, so
      // exports from the two modes can differ by 0.01 ft/s.
      if(SELVINIAApp.getSELVINIAView().fixedPrecisionILS)
        velocityFtPerSec = NAVAIDUtil.truncateToXDecimalPoints(AftrUnits.convertKNOTStoFeetPerSecond(this.velocityKnots),2);
      else
        velocityFtPerSec = NAVAIDUtil.roundToXDecimalPoints(AftrUnits.convertKNOTStoFeetPerSecond(this.velocityKnots),2);

      String s = this.toStringToILSCalcSharedContent();
      s+= "\n\t" + velocityFtPerSec;
      // The decelerate flag is written only when it equals 1, so readers must accept a velocity
      // line with or without that field.
      if (decelerate == 1)
	 s+= "\t"+decelerate+"\n";
      else
	 s+= "\n";
      return s;
   }

   @Override
   public String toStringILSCalcModifyForDoppler(){
      String s = this.toStringToILSCalcSharedContent();
      s+= "\n\t" + 0.01;
      if (decelerate == 1)
	 s+= "\t"+decelerate+"\n";
      else
	 s+= "\n";
      return s;
   }

   protected void fromStringILSCalc(String dat) throws Exception {
      //Parse values and initialize this object.
      String [] s = dat.split("\\nFP\\s+Flight\\s+Profile");
      if (s.length != 2)
         throw new Exception("FPILS3Approach::fromStringILSCalc(): Cannot find Flight Profile data");

      // Token 4 is the course word; tokens 8 to 15 are the eight values in the order written by
      // toStringToILSCalcSharedContent, and token 16 is velocity in ft/s.
      String [] t = s[1].split("\\s+|\\n");

      //"A\t[front or back approach]\t"

      if(t[4].trim().toLowerCase().equals("front"))
         this.setApproachTypeToFrontCourse();
      else if(t[4].trim().toLowerCase().equals("back"))
         this.setApproachTypeToBackCourse();
      else
         throw new Exception("Invalid Flight Profile for flight approach... Must be 'front' or 'back', not '"
                 +t[4].trim().toLowerCase()+"'...");

      this.rangeAtStartFt = NAVAIDUtil.toDouble(t[8]);
      this.rangeAtStopFt = NAVAIDUtil.toDouble(t[9]);
      this.linearIncFt = NAVAIDUtil.toDouble(t[10]);
      this.azmithAngDeg = NAVAIDUtil.toDouble(t[11]);
      this.elevationAngDeg = NAVAIDUtil.toDouble(t[12]);
      this.rangeAtInterceptFt = NAVAIDUtil.toDouble(t[13]);
      this.altAtThresholdFt = NAVAIDUtil.toDouble(t[14]);
      this.minAltFt = NAVAIDUtil.toDouble(t[15]);
      this.velocityKnots = AftrUnits.convertFeetPerSecondToKNOTS(NAVAIDUtil.toDouble(t[16]));
   }

   public double getRangeAtStartFt() {
      return rangeAtStartFt;
   }

   public double getRangeAtStopFt() {
      return rangeAtStopFt;
   }

   public double getLinearIncFt() {
      return linearIncFt;
   }

   public double getAzmithAngDeg() {
      return azmithAngDeg;
   }

   public double getElevationAngDeg() {
      return elevationAngDeg;
   }

   public double getRangeAtInterceptFt() {
      return rangeAtInterceptFt;
   }

   public double getAltAtThresholdFt() {
      return altAtThresholdFt;
   }

   public double getMinAltFt() {
      return minAltFt;
   }

   public double getVelocityKnots() {
      return velocityKnots;
   }

   public void setRangeAtStartFt(double ft) {
      this.rangeAtStartFt = ft;
   }

   public void setRangeAtStopFt(double val) {
      this.rangeAtStopFt = val;
   }

   public void setLinearIncFt(double val) {
      this.linearIncFt = val;
   }

   public void setAzmithAngDeg(double val) {
      this.azmithAngDeg = val;
   }

   public void setElevationAngDeg(double val) {
      this.elevationAngDeg = val;
   }

   public void setRangeAtInterceptFt(double val) {
      this.rangeAtInterceptFt = val;
   }

   public void setAltAtThresholdFt(double val) {
      this.altAtThresholdFt = val;
   }

   public void setMinAltFt(double val) {
      this.minAltFt = val;
   }

   public void setVelocityKnots(double val) {
      this.velocityKnots = val;
   }
   
   FILocalizerOrGlideslope getFILocalizerOrGlideslope() {
      return fi;
   }
   
   public static void main (String[] args){
   
      try{
         FILocalizer f = new FILocalizer(null);
			f.getRunway().setRwyLenFt(10000.0);
			FPILS3Approach approach = new FPILS3Approach(f);
         
         System.out.println(approach.toStringToILSCalc());
		   	ArrayList<Vec3> pos = new ArrayList<Vec3>();
			ArrayList<Vec3> vel = new ArrayList<Vec3>();
			
         approach.generatePoints(pos,vel);
			System.out.println("did it ");
      }
      catch(Exception e){
         System.out.println(e.toString());
			e.printStackTrace();
		   
      }
   }

   protected int parseFileData(String data)
   {
      int intResult = 0; //Success
      String[] lines = data.split(",");
      // Fields after the "ILS3" tag follow the comment below; velocity is already in knots here.
      // Returns 0 when parsed and 1 when the tag differs.
      if(lines[0].equals("ILS3"))
      {
         //("ILS3", rangeAtStartFt, rangeAtStopFt, linearIncFt, azmithAngDeg, elevationAngDeg, rangeAtInterceptFt, altAtThresholdFt, minAltFt, velocityKnots)
         this.rangeAtStartFt = NAVAIDUtil.toDouble(lines[1]);
         this.rangeAtStopFt = NAVAIDUtil.toDouble(lines[2]);
         this.linearIncFt = NAVAIDUtil.toDouble(lines[3]);
         this.azmithAngDeg = NAVAIDUtil.toDouble(lines[4]);
         this.elevationAngDeg = NAVAIDUtil.toDouble(lines[5]);
         this.rangeAtInterceptFt = NAVAIDUtil.toDouble(lines[6]);
         this.altAtThresholdFt = NAVAIDUtil.toDouble(lines[7]);
         this.minAltFt = NAVAIDUtil.toDouble(lines[8]);
         this.velocityKnots = NAVAIDUtil.toDouble(lines[9]);
         intResult = 0;
      }
      else
      {
         intResult = 1;
      }
      return intResult;
   }

   public void setDecelerate(int b) {
	decelerate = b;
   }
   public int getDecelerate() {
	return decelerate;
   }
}
