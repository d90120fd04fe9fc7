package selvinia.DataStructures.FacilityInfo;

/**
 * Course data of an antenna array: where the antenna stands, in feet.
 */
public class AADataCourse {

   /**
    * Both distances are plain values with no checks, and start at 0 ft.
    */
   private double setBackFt;
   private double offsetFt;

   public double getSetBackFt() {
      return setBackFt;
   }

   public void setSetBackFt(double setBackFt) {
      this.setBackFt = setBackFt;
   }

   public double getOffsetFt() {
      return offsetFt;
   }

   public void setOffsetFt(double offsetFt) {
      this.offsetFt = offsetFt;
   }
}
