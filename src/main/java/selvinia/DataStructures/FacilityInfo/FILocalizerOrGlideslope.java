package selvinia.DataStructures.FacilityInfo;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;

/**
 * Facility information of a localizer or a glideslope: its runway, its antenna array and its
 * category.
 */
public abstract class FILocalizerOrGlideslope {

   private final Runway runway;
   private final AntennaArray antennaArray = new AntennaArray();
   /**
    * This is CATI until set; setCategory takes null, and zone 3 then ends at C as it does for
    * CATI.
    */
   private ZoneRangeCalculator.Category category = ZoneRangeCalculator.Category.CATI;

   /** @param runway the facility's runway, or null for a new one */
   protected FILocalizerOrGlideslope(Runway runway) {
      // A new runway stays at 0 ft until set, which puts E 0.33 NM on the approach side.
      this.runway = (runway == null) ? new Runway() : runway;
   }

   public Runway getRunway() {
      return runway;
   }

   public AntennaArray getAntennaArray() {
      return antennaArray;
   }

   public ZoneRangeCalculator.Category getCategory() {
      return category;
   }

   public void setCategory(ZoneRangeCalculator.Category category) {
      this.category = category;
   }
}
