package selvinia.DataStructures.FlightParameters;

import Base.NAVAIDUtil;

import Geom.Vec3;

import java.util.ArrayList;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;

/**
 * Base of the flight profiles flown against a localizer or a glideslope, on the front or the
 * back course.
 */
public abstract class FPLocalizerOrGlideslope {

   protected FILocalizerOrGlideslope fi;
   protected NAVAIDUtil.FlightParamAnalysisType analysisType;
   /** "front" or "back". */
   protected String approachType = "front";

   public FPLocalizerOrGlideslope(FILocalizerOrGlideslope facilityInfo) {
      // The same facility object is kept, so later changes to it show here.
      this.fi = facilityInfo;
   }

   public void setApproachTypeToFrontCourse() {
      this.approachType = "front";
   }

   public void setApproachTypeToBackCourse() {
      this.approachType = "back";
   }

   /**
    * Only the setters above change approachType, and anything other than "front" counts as back
    * course. The localizer chart draws zones 4 and 5 only when this is true.
    */
   public boolean isApproachTypeFrontCourse() {
      return this.approachType.equals("front");
   }

   /** Fills pos and vel with the positions and velocity vectors of the flight path. */
   public abstract void generatePoints(ArrayList<Vec3> pos, ArrayList<Vec3> vel) throws Exception;

   /** Moves the flight path into the frame centred on the antenna. */
   public abstract void centerFlightPathAboutSelvinia(ArrayList<Vec3> pos);

   /** The flight profile's input text for the ILS calculation. */
   public abstract String toStringToILSCalc();

   /** The ILS calculation text with the speed the Doppler run uses. */
   public abstract String toStringILSCalcModifyForDoppler();
}
