package selvinia.DataStructures.FlightParameters;

import Base.NAVAIDUtil;

import Geom.Vec3;

import Units.AftrUnits;

import java.util.ArrayList;

import selvinia.DataStructures.FacilityInfo.FIGlideslope;
import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;

public class FPILS2Approach extends FPLocalizerOrGlideslope{

   protected double elevationAtStartDeg = 1.5;
   protected double elevationAtStopDeg = 4.0;
   protected double linearStepFt = 50;
   protected double azmithAngDeg = 0;
   protected double altitudeFt = 1000;
   protected double velocityKnots = 118.5;

   public FPILS2Approach(FILocalizerOrGlideslope facilityInfo){
      super(facilityInfo);
      this.analysisType = NAVAIDUtil.FlightParamAnalysisType.ILS2;
   }

   public FPILS2Approach(String modelDatContents, FILocalizerOrGlideslope facilityInfo) throws Exception{
		super(facilityInfo);
		this.analysisType = NAVAIDUtil.FlightParamAnalysisType.ILS2;
		this.fromStringILSCalc(modelDatContents);
   }

   @Override
   public void generatePoints(ArrayList<Vec3> pos, ArrayList<Vec3> vel) throws Exception {
      /*****************************************************************************
      * Generate a set of positions and velocity vectors which represent the
      * Flight Approach pattern around the selvinia.
      *****************************************************************************/
      pos.clear();
      vel.clear();

      // Any failure is printed and thrown on, as pos and vel may be left empty or partly filled
      // after the clears above.
      try {
         // The level segment is handed to the user-defined approach, which interpolates positions
         // and velocities at linearStepFt spacing and the set speed.
         FPUserDefinedApproach fp = new FPUserDefinedApproach(this.fi);
         fp.setIncrementFt(this.getLinearStepFt());
         fp.setVelocityKnots(this.getVelocityKnots());
         
         // Horizontal distance at which a line from the origin at the given elevation reaches
         // altitudeFt. With defaults 1000 / tan(1.5°) gives about 38,188 ft; a zero elevation
         // makes tan zero and the distance infinite.
         double startMag = this.altitudeFt / Math.tan(elevationAtStartDeg*(Math.PI/180.0));
         // The stop elevation is steeper than the start, so with defaults the stop point is
         // nearer, about 14,301 ft out at 4°.
         double stopMag = this.altitudeFt / Math.tan(elevationAtStopDeg*(Math.PI/180.0));
         // Both points lie on the same ray at the azimuth angle, so the path runs level at
         // altitudeFt along that ray, moving inward from start to stop.
         double xs = (startMag) * Math.cos(this.getAzmithAngDeg() * (Math.PI/180.0));
         double xh = (stopMag) * Math.cos(this.getAzmithAngDeg() * (Math.PI/180.0));
         double ys = (startMag) * Math.sin(this.getAzmithAngDeg() * (Math.PI/180.0));
         double yh = (stopMag) * Math.sin(this.getAzmithAngDeg() * (Math.PI/180.0));

         Vec3 startPt = new Vec3(xs, ys, this.altitudeFt);
         Vec3 stopPt = new Vec3(xh, yh, this.altitudeFt);
         
         fp.getControlPoints().add(startPt);
         fp.getControlPoints().add(stopPt);
         
         fp.generatePoints(pos,vel,FPUserDefinedApproach.COORD_SYSTEM.CARTESIAN);
         
         // Shifting happens after generation, so the control points stay in the selvinia-relative
         // frame the elevation angles are measured from.
         this.centerFlightPathAboutSelvinia(pos);
      } catch (Exception e) {
         e.printStackTrace();
         throw e;
      }
   }

   @Override
   public void centerFlightPathAboutSelvinia(ArrayList<Vec3> pos) {
      /********************************************************************
      * Translate the flight path in the negative X direction by
      * RunwayLength(ft) + SetBack(ft).
      ********************************************************************/
      double setbackFt = this.fi.getAntennaArray().getAADataCourse().getSetBackFt();
      // A localizer is referenced from the far end of the runway, so its shift is runway length
      // plus setback; for example a 10,000 ft runway with 1,000 ft setback moves points to x -
      // 11,000.
      double globalsetbackFt = this.fi.getRunway().getRwyLenFt() + setbackFt;
      globalsetbackFt *= -1; //invert the view, we are looking back down the X axis

      /********************************************************************
      * Localizer flight paths are also shifted in the y direction by the
      * antenna offset.
      ********************************************************************/
      double offsetFt = this.fi.getAntennaArray().getAADataCourse().getOffsetFt();

      /********************************************************************
      * Glideslopes aren't referenced from the runway threshold, so only
      * their setback is negated in the x direction.
      ********************************************************************/
      if(this.fi instanceof FIGlideslope)
         globalsetbackFt = setbackFt * -1; //invert the view, we are looking back down the X axis

      // Only localizer paths get the y offset; any other facility type is left unshifted.
      if(this.fi instanceof FILocalizer) {
         for(int i=0;i<pos.size();i++) {
            pos.get(i).x += globalsetbackFt;
            pos.get(i).y += offsetFt;
         }
      } else if(this.fi instanceof FIGlideslope) {
         for(int i=0;i<pos.size();i++) {
            pos.get(i).x += globalsetbackFt;
         }
      }
   }

   /**
    * FPOriginX here must match the x shift in centerFlightPathAboutSelvinia, or the exported origin
    * and the drawn path disagree.
    */
   public String toStringToILSCalcSharedContent(){
      double FPOriginX = 0;
      if(this.fi instanceof FILocalizer)
         FPOriginX = -1*this.fi.getRunway().getRwyLenFt() - this.fi.getAntennaArray().getAADataCourse().getSetBackFt();
      else if(this.fi instanceof FIGlideslope)
         FPOriginX = -1*this.fi.getAntennaArray().getAADataCourse().getSetBackFt();
      
      String s = "";
      // Tab-separated header read back by fromStringILSCalc: after its split, token 1 is the type
      // letter "B" and token 4 the front or back word.
      s += "\tB\t";
      s += "f\tf\t";
      s += ""+this.approachType+"\n";   //back or front approach!
      s += "\t"+this.fi.getRunway().getRwyLenFt()+"\t"+FPOriginX+"\t"
              +this.fi.getAntennaArray().getAADataCourse().getOffsetFt()+"\n";
      // The five values written here become tokens 8 to 12 when parsed back, and the velocity that
      // follows becomes token 13, so this order must match fromStringILSCalc.
      s += "\t"+this.elevationAtStartDeg+"\t"+this.elevationAtStopDeg+"\t"
              +this.linearStepFt+"\t"+this.azmithAngDeg+"\t"+this.altitudeFt +"\n"
              + "\t";
      return s;
   }

   @Override
   public String toStringToILSCalc(){
      String s = this.toStringToILSCalcSharedContent();
      // Velocity is written in feet per second and converted back to knots on parsing.
      s+= AftrUnits.convertKNOTStoFeetPerSecond(this.velocityKnots) + "\n";
      return s;
   }

   @Override
   public String toStringILSCalcModifyForDoppler(){
      String s = this.toStringToILSCalcSharedContent();
      // The Doppler variant keeps the same layout but writes a fixed velocity of 0.1 in place of
      // the real speed.
      s+= 0.1 +"\n";
      return s;
   }

   protected void fromStringILSCalc(String dat) throws Exception {
      //Parse values and initialize this object.
      String [] s = dat.split("\\nFP\\s+Flight\\s+Profile");
      if (s.length != 2)
         throw new Exception("FPILS2Approach::fromStringILSCalc(): Cannot find Flight Profile data");

      // Splitting after the marker leaves an empty first token because of the leading newline, so
      // the fields start at index 1.
      String [] t = s[1].split("\\s+|\\n");
      if(!t[1].trim().toLowerCase().equals("b"))
         throw new Exception ("FPILS2Approach should be type 'b', but parsed type "+t[1]+"...");

      //"b\t[front or back approach]\t"
      if(t[4].trim().toLowerCase().equals("front"))
         this.setApproachTypeToFrontCourse();
      else if(t[4].trim().toLowerCase().equals("back"))
         this.setApproachTypeToBackCourse();
      else
         throw new Exception("Invalid Flight Profile for flight approach... Must be 'front' or 'back', not '"
                 +t[4].trim().toLowerCase()+"'...");
      
      this.elevationAtStartDeg = NAVAIDUtil.toDouble(t[8]);
      this.elevationAtStopDeg = NAVAIDUtil.toDouble(t[9]);
      this.linearStepFt = NAVAIDUtil.toDouble(t[10]);
      this.azmithAngDeg = NAVAIDUtil.toDouble(t[11]);
      this.altitudeFt = NAVAIDUtil.toDouble(t[12]);
      // Stored in knots; the file holds feet per second.
      this.velocityKnots = AftrUnits.convertFeetPerSecondToKNOTS(NAVAIDUtil.toDouble(t[13]));
   }

   public double getElevationAtStartDeg() {
      return elevationAtStartDeg;
   }

   public double getElevationAtStopDeg() {
      return elevationAtStopDeg;
   }

   public double getLinearStepFt() {
      return linearStepFt;
   }

   public double getAzmithAngDeg() {
      return azmithAngDeg;
   }

   public double getAltitudeFt() {
      return altitudeFt;
   }

   public double getVelocityKnots() {
      return velocityKnots;
   }

   public void setElevationAtStartDeg(double val) {
      this.elevationAtStartDeg = val;
   }

   public void setElevationAtStopDeg(double val) {
      this.elevationAtStopDeg = val;
   }

   public void setLinearStepFt(double val) {
      this.linearStepFt = val;
   }

   public void setAzmithAngDeg(double val) {
      this.azmithAngDeg = val;
   }

   public void setAltitudeFt(double val) {
      this.altitudeFt = val;
   }

   public void setVelocityKnots(double val) {
      this.velocityKnots = val;
   }
   
   FILocalizerOrGlideslope getFILocalizerOrGlideslope() {
      return fi;
   }
   
   public static void main (String[] args){
      System.out.println("FPILS2Approach...\n");
      try{
         FILocalizer f = new FILocalizer(null);
         FPILS2Approach approach = new FPILS2Approach(f);
         System.out.println(approach.toStringToILSCalc());

         String s = "\nFP Flight Profile\n";
         s += approach.toStringToILSCalc();

         approach.fromStringILSCalc(s);
         System.out.println(approach.toStringToILSCalc());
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
      // Comma fields in order: "ILS2", start elevation, stop elevation, step, azimuth, altitude,
      // velocity in knots. Returns 0 when parsed and 1 when the tag differs.
      if(lines[0].equals("ILS2"))
      {
         this.elevationAtStartDeg = NAVAIDUtil.toDouble(lines[1]);
         this.elevationAtStopDeg = NAVAIDUtil.toDouble(lines[2]);
         this.linearStepFt = NAVAIDUtil.toDouble(lines[3]);
         this.azmithAngDeg = NAVAIDUtil.toDouble(lines[4]);
         this.altitudeFt = NAVAIDUtil.toDouble(lines[5]);
         this.velocityKnots = NAVAIDUtil.toDouble(lines[6]);
         intResult = 0;
      }
      else
      {
         intResult = 1;
      }
      return intResult;
   }
}
