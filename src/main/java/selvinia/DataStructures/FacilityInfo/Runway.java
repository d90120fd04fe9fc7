package selvinia.DataStructures.FacilityInfo;

/**
 * The runway that a localizer or glideslope serves.
 */
public class Runway {

   /**
    * Length is in feet and 0 until set; E, the end of zone 5, lies 2,000 ft back from it.
    */
   private double rwyLenFt;

   public double getRwyLenFt() {
      return rwyLenFt;
   }

   public void setRwyLenFt(double rwyLenFt) {
      this.rwyLenFt = rwyLenFt;
   }
}
