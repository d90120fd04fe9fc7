package selvinia.DataStructures.FacilityInfo;

/**
 * Facility information of a glideslope.
 */
public class FIGlideslope extends FILocalizerOrGlideslope {

   /**
    * A null runway gets a new Runway of 0 ft from the base class.
    */
   public FIGlideslope(Runway runway) {
      super(runway);
   }
}
