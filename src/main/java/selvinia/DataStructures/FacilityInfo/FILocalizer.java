package selvinia.DataStructures.FacilityInfo;

/**
 * Facility information of a localizer.
 */
public class FILocalizer extends FILocalizerOrGlideslope {

   /**
    * A null runway gets a new Runway of 0 ft from the base class.
    */
   public FILocalizer(Runway runway) {
      super(runway);
   }
}
