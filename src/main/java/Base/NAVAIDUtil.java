package Base;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shared helpers for the NAVAID flight parameters and charts.
 */
public class NAVAIDUtil {

   /** The analysis a flight profile feeds: ILS2 (type B level run) or ILS3 (type A approach). */
   public enum FlightParamAnalysisType {
      ILS2, ILS3
   }

   /** Parses a decimal number, ignoring surrounding white space. */
   public static double toDouble(String s) {
      return Double.parseDouble(s.trim());
   }

   /** Rounds half up to the given number of decimals: 200.0055 to 2 places is 200.01. */
   public static double roundToXDecimalPoints(double val, int decimals) {
      // HALF_UP sends ties away from zero, so -2.5 to 0 places is -3.
      return scale(val, decimals, RoundingMode.HALF_UP);
   }

   /** Cuts toward zero at the given number of decimals: 200.0055 to 2 places is 200.0. */
   public static double truncateToXDecimalPoints(double val, int decimals) {
      // DOWN also cuts negatives toward zero: -1.29 to 1 place is -1.2.
      return scale(val, decimals, RoundingMode.DOWN);
   }

   private static double scale(double val, int decimals, RoundingMode mode) {
      // NaN and infinity have no decimal places to cut.
      if (Double.isNaN(val) || Double.isInfinite(val))
         return val;
      // BigDecimal.valueOf goes through the double's shortest decimal string, so 200.0055 is cut
      // as written rather than at its binary value.
      return BigDecimal.valueOf(val).setScale(decimals, mode).doubleValue();
   }
}
