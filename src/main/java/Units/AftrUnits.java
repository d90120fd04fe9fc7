package Units;

/**
 * Unit conversions for speeds and lengths.
 */
public class AftrUnits {

   /** Feet in one nautical mile; one knot is this many feet an hour. */
   public static final double FEET_PER_NM = 6076.11549;

   public static double convertKNOTStoFeetPerSecond(double knots) {
      // 100 knots is 100 * 6076.11549 / 3600, about 168.78 ft/s.
      return knots * FEET_PER_NM / 3600.0;
   }

   public static double convertFeetPerSecondToKNOTS(double feetPerSecond) {
      return feetPerSecond * 3600.0 / FEET_PER_NM;
   }

   /**
    * Converts a value between two unit names: the value itself when the names are the same,
    * else lengths between "ft", "m" and "NM".
    * @throws IllegalArgumentException for any other pair
    */
   public static double convert(double value, String fromUnit, String toUnit) {
      // Equal names return early, so even an unknown unit converts to itself.
      if (fromUnit.equals(toUnit))
         return value;
      // Both units go through feet: 1 NM to m is 6076.11549 * 0.3048, which is 1852 m.
      return value * feetPer(fromUnit, fromUnit, toUnit) / feetPer(toUnit, fromUnit, toUnit);
   }

   /**
    * fromUnit and toUnit are only used for the error message.
    */
   private static double feetPer(String unit, String fromUnit, String toUnit) {
      switch (unit) {
      case "ft":
         return 1.0;
      case "m":
         return 1.0 / 0.3048;
      case "NM":
         return FEET_PER_NM;
      default:
         throw new IllegalArgumentException("Cannot convert from " + fromUnit + " to " + toUnit);
      }
   }
}
