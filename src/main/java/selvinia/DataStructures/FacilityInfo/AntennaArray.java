package selvinia.DataStructures.FacilityInfo;

/**
 * The antenna array of a localizer or glideslope.
 */
public class AntennaArray {

   /**
    * It is made with the array and never replaced, so callers edit it in place.
    */
   private final AADataCourse aaDataCourse = new AADataCourse();

   public AADataCourse getAADataCourse() {
      return aaDataCourse;
   }
}
