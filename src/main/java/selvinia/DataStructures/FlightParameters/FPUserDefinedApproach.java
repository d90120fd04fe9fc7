package selvinia.DataStructures.FlightParameters;

import Geom.Vec3;

import Units.AftrUnits;

import java.util.ArrayList;

import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;

/**
 * A flight path along a polyline through user-given control points, flown at a constant speed.
 */
public class FPUserDefinedApproach {

   public enum COORD_SYSTEM {
      CARTESIAN
   }

   protected FILocalizerOrGlideslope fi;
   private final ArrayList<Vec3> controlPoints = new ArrayList<Vec3>();
   /**
    * incrementFt is 0 until set, and generatePoints refuses 0.
    */
   double incrementFt;
   double velocityKnots;

   public FPUserDefinedApproach(FILocalizerOrGlideslope facilityInfo) {
      this.fi = facilityInfo;
   }

   public ArrayList<Vec3> getControlPoints() {
      return controlPoints;
   }

   public void setIncrementFt(double incrementFt) {
      this.incrementFt = incrementFt;
   }

   public void setVelocityKnots(double velocityKnots) {
      this.velocityKnots = velocityKnots;
   }

   /**
    * Walks the control points (x, y, z in feet) in order: a position every incrementFt feet along
    * each segment and the last control point at the end. Each velocity is its segment's unit
    * direction times the speed in feet per second; a segment of zero length adds nothing.
    */
   public void generatePoints(ArrayList<Vec3> pos, ArrayList<Vec3> vel, COORD_SYSTEM coords) throws Exception {
      // Both lists are emptied first, even when a check below throws.
      pos.clear();
      vel.clear();
      if (controlPoints.size() < 2)
         throw new Exception("FPUserDefinedApproach::generatePoints(): needs at least two control points, has "
               + controlPoints.size());
      // Written as !(x > 0) so NaN is refused too; a zero increment would never end the inner
      // loop.
      if (!(incrementFt > 0))
         throw new Exception("FPUserDefinedApproach::generatePoints(): increment must be positive, not " + incrementFt);

      double speedFtPerSec = AftrUnits.convertKNOTStoFeetPerSecond(velocityKnots);
      Vec3 lastVel = new Vec3(0, 0, 0);
      for (int i = 0; i < controlPoints.size() - 1; i++) {
         Vec3 start = controlPoints.get(i);
         Vec3 d = controlPoints.get(i + 1).subtract(start);
         double len = Math.sqrt(d.x * d.x + d.y * d.y + d.z * d.z);
         // A repeated control point adds no position and no velocity.
         if (len == 0)
            continue;
         Vec3 dir = d.multiply(1.0 / len);
         lastVel = dir.multiply(speedFtPerSec);
         // The test is strict, so a segment's end is left to the next segment or the final point:
         // a 1,000 ft segment at 300 ft gives 0, 300, 600 and 900.
         for (int k = 0; k * incrementFt < len; k++) {
            pos.add(start.add(dir.multiply(k * incrementFt)));
            vel.add(dir.multiply(speedFtPerSec));
         }
      }
      Vec3 end = controlPoints.get(controlPoints.size() - 1);
      // This is a copy, so moving the path never moves the control point.
      pos.add(new Vec3(end.x, end.y, end.z));
      // The end takes the last non-zero segment's velocity, or zero if every segment had length 0,
      // so pos and vel stay the same size.
      vel.add(lastVel);
   }
}
