package selvinia;

import selvinia.DataStructures.GraphPTS.ZoneRangeCalculator;

/**
 * The application's view settings that the flight profiles and charts read.
 */
public class SELVINIAView {

   /** Whether ILS flight paths are flown relative to the antenna, offset included. */
   public boolean flyRelativeToSelvinia = true;
   /** Whether the ILS calculation text truncates, rather than rounds, the speed. */
   public boolean fixedPrecisionILS = false;

   /**
    * There is no setter, so FAA stays the default bias.
    */
   private ZoneRangeCalculator.TolerenceBias defaultReference0 = ZoneRangeCalculator.TolerenceBias.FAA;
   /**
    * Charts read these two flags on each draw, so a change shows at the next render without
    * rebuilding the chart.
    */
   private boolean hideTolerencesInPlots = false;
   private boolean hideAnalysisBoxInPlots = false;

   public ZoneRangeCalculator.TolerenceBias getDefaultReference0() {
      return defaultReference0;
   }

   public boolean getHideTolerencesInPlots() {
      return hideTolerencesInPlots;
   }

   public void setHideTolerencesInPlots(boolean hide) {
      this.hideTolerencesInPlots = hide;
   }

   public boolean getHideAnalysisBoxInPlots() {
      return hideAnalysisBoxInPlots;
   }

   public void setHideAnalysisBoxInPlots(boolean hide) {
      this.hideAnalysisBoxInPlots = hide;
   }
}
