/*
 * Checks the flight-profile generators against closed-form approach geometry, and their text forms
 * against round trips. Each geometry case builds a localizer or glideslope through facility(),
 * fills the shared pos and vel lists with generatePoints, and compares the points with the angles,
 * ranges, runway, setback and offset. Other cases write profiles with toStringToILSCalc, read them
 * back behind MARKER, parse comma-separated file lines and capture what each main prints. Two
 * flags on the single SELVINIAView change the written text, so resetView puts them back after
 * every case.
 */
package selvinia.DataStructures.FlightParameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Geom.Vec3;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

import selvinia.DataStructures.FacilityInfo.FIGlideslope;
import selvinia.DataStructures.FacilityInfo.FILocalizer;
import selvinia.DataStructures.FacilityInfo.FILocalizerOrGlideslope;
import selvinia.SELVINIAApp;

public class FlightProfilesTest {

   /**
    * Tolerance for positions and velocities; the ILS3 start height and the velocity slopes use
    * looser ones of their own.
    */
   private static final double EPS = 1e-6;
   /**
    * Header the reading constructors look for before the profile text; without it they throw
    * "Cannot find Flight Profile data".
    */
   private static final String MARKER = "\nFP Flight Profile\n";

   /**
    * Filled by each generatePoints call. Cases that generate twice into the same lists rely on the
    * call replacing the earlier points, as the equal sizes after the azimuth turn show.
    */
   private final ArrayList<Vec3> pos = new ArrayList<Vec3>();
   private final ArrayList<Vec3> vel = new ArrayList<Vec3>();

   /** A 10,000 ft runway, 1,000 ft setback and 10 ft offset. */
   private static <T extends FILocalizerOrGlideslope> T facility(T f) {
      f.getRunway().setRwyLenFt(10000);
      f.getAntennaArray().getAADataCourse().setSetBackFt(1000);
      f.getAntennaArray().getAADataCourse().setOffsetFt(10);
      return f;
   }

   private static void assertVec(double x, double y, double z, Vec3 v) {
      assertEquals(x, v.x, EPS);
      assertEquals(y, v.y, EPS);
      assertEquals(z, v.z, EPS);
   }

   private static Vec3 last(ArrayList<Vec3> list) {
      return list.get(list.size() - 1);
   }

   /**
    * SELVINIAApp keeps one view for the whole run, so flags set in one case would otherwise leak
    * into the next.
    */
   @After
   public void resetView() {
      SELVINIAApp.getSELVINIAView().flyRelativeToSelvinia = true;
      SELVINIAApp.getSELVINIAView().fixedPrecisionILS = false;
   }

   @Test
   public void ils2LocalizerRunsLevelInwardAtTheSetSpeed() throws Exception {
      // Defaults are 1000 ft altitude, elevation from 1.5 to 4 degrees and 50 ft steps. Range is
      // altitude / tan(elevation): the start is 1000 / tan(1.5°) ≈ 38188.5, less 11000 ≈ 27188.5,
      // and the end is ≈ 14300.7 - 11000 ≈ 3300.7.
      new FPILS2Approach(facility(new FILocalizer(null))).generatePoints(pos, vel);

      assertEquals(pos.size(), vel.size());
      assertVec(1000 / Math.tan(Math.toRadians(1.5)) - 11000, 10, 1000, pos.get(0));
      assertVec(1000 / Math.tan(Math.toRadians(4)) - 11000, 10, 1000, last(pos));
      // Consecutive points are one 50 ft step apart, with x falling toward the antenna.
      assertEquals(50, pos.get(0).x - pos.get(1).x, EPS);
      for (Vec3 p : pos) {
         assertEquals(1000, p.z, EPS);
         assertEquals(10, p.y, EPS);
      }
      // Velocity is along -x only and is the same at both ends, since the flight is level and
      // straight.
      assertVec(-200.0054682, 0, 0, vel.get(0));
      assertVec(-200.0054682, 0, 0, last(vel));
   }

   @Test
   public void ils2GlideslopeMovesBySetbackInXOnly() throws Exception {
      new FPILS2Approach(facility(new FIGlideslope(null))).generatePoints(pos, vel);

      // Only the setback moves a glideslope: 38188.5 - 1000, with no offset in y.
      assertVec(1000 / Math.tan(Math.toRadians(1.5)) - 1000, 0, 1000, pos.get(0));
   }

   @Test
   public void ils3FrontCourseDescendsThroughThresholdToMinimumAndStop() throws Exception {
      new FPILS3Approach(facility(new FILocalizer(null))).generatePoints(pos, vel);

      // Start range 24304 ft on a 3 degree path that crosses the threshold at 55 ft: 24304 ×
      // 0.05241 + 55 ≈ 1328.7.
      double h = 24304 * Math.tan(Math.toRadians(3)) + 55;
      assertEquals(1328.7, h, 0.1);
      assertVec(24304, 10, h, pos.get(0));
      // The flight ends level at the 20 ft minimum, at minus the runway length.
      assertVec(-10000, 10, 20, last(pos));
      // Where the path has fallen the 35 ft from 55 to 20: -35 / tan(3°) ≈ -667.8 ft past the
      // threshold.
      double minX = -35 / Math.tan(Math.toRadians(3));
      int threshold = -1, minimum = -1;
      for (int i = 0; i < pos.size(); i++) {
         if (Math.abs(pos.get(i).x) < EPS)
            threshold = i;
         if (Math.abs(pos.get(i).x - minX) < EPS)
            minimum = i;
      }
      assertVec(0, 10, 55, pos.get(threshold));
      assertVec(minX, 10, 20, pos.get(minimum));
      // The threshold must come before the minimum along the flight.
      assertTrue(threshold < minimum);
      // Descending segment flies down the glide path; the last one is level.
      assertEquals(Math.tan(Math.toRadians(3)), vel.get(1).z / vel.get(1).x, 1e-9);
      assertVec(-200.0054682, 0, 0, last(vel));
   }

   @Test
   public void ils3BackCourseIsTurnedByPiAndMovedByTheRunway() throws Exception {
      FPILS3Approach approach = new FPILS3Approach(facility(new FILocalizer(null)));
      // Back course negates the front-course x (a turn by pi) and shifts it by minus the 10000 ft
      // runway, so 24304 becomes -34304 and -10000 becomes 0.
      approach.setApproachTypeToBackCourse();
      approach.generatePoints(pos, vel);

      double h = 24304 * Math.tan(Math.toRadians(3)) + 55;
      assertVec(-24304 - 10000, 10, h, pos.get(0));
      assertVec(10000 - 10000, 10, 20, last(pos));

      // A glideslope's descent ends at range 0, which is also turned and moved.
      approach = new FPILS3Approach(facility(new FIGlideslope(null)));
      approach.setApproachTypeToBackCourse();
      approach.generatePoints(pos, vel);
      // Range 0 becomes -0 - 10000, still at the 55 ft threshold height rather than the 20 ft
      // minimum.
      assertVec(-10000, 0, 55, last(pos));
   }

   @Test
   public void ils3GlideslopeStopsAtRangeZero() throws Exception {
      // A glideslope ends its descent at the threshold, x = 0 and 55 ft, instead of going on to
      // the level minimum that a localizer flies.
      new FPILS3Approach(facility(new FIGlideslope(null))).generatePoints(pos, vel);

      assertVec(0, 0, 55, last(pos));
      // The end point repeats, so its velocity is that of the descent before it.
      assertEquals(Math.tan(Math.toRadians(3)), last(vel).z / last(vel).x, 1e-9);

      // A later stop ends on the glide path.
      FPILS3Approach approach = new FPILS3Approach(facility(new FIGlideslope(null)));
      approach.setRangeAtStopFt(2000);
      approach.generatePoints(pos, vel);
      // 2000 × tan(3°) ≈ 104.8, so the end height is about 159.8 ft.
      assertVec(2000, 0, 55 + 2000 * Math.tan(Math.toRadians(3)), last(pos));
   }

   @Test
   public void ils3AzimuthTurnsEveryPointAboutTheLocalizer() throws Exception {
      new FPILS3Approach(facility(new FILocalizer(null))).generatePoints(pos, vel);
      // Copied before the second call overwrites pos.
      ArrayList<Vec3> straight = new ArrayList<Vec3>(pos);
      FPILS3Approach turned = new FPILS3Approach(facility(new FILocalizer(null)));
      // A 10 degree turn. The expected points rotate each straight point about the localizer at
      // (-11000, 10) and leave z alone; every 100th point is checked.
      turned.setAzmithAngDeg(10);
      turned.generatePoints(pos, vel);

      assertEquals(straight.size(), pos.size());
      double a = Math.toRadians(10);
      for (int i = 0; i < pos.size(); i += 100) {
         double dx = straight.get(i).x + 11000, dy = straight.get(i).y - 10;
         assertVec(dx * Math.cos(a) - dy * Math.sin(a) - 11000, dx * Math.sin(a) + dy * Math.cos(a) + 10,
               straight.get(i).z, pos.get(i));
      }
   }

   @Test
   public void userDefinedApproachNeedsTwoPointsAndAPositiveIncrement() throws Exception {
      FPUserDefinedApproach fp = new FPUserDefinedApproach(null);
      fp.setIncrementFt(50);
      fp.getControlPoints().add(new Vec3(0, 0, 0));
      try {
         // A single control point is rejected.
         fp.generatePoints(pos, vel, FPUserDefinedApproach.COORD_SYSTEM.CARTESIAN);
         fail();
      } catch (Exception e) {
         assertTrue(e.getMessage().contains("at least two control points"));
      }
      fp.getControlPoints().add(new Vec3(100, 0, 0));
      // A zero increment is rejected even with two control points.
      fp.setIncrementFt(0);
      try {
         fp.generatePoints(pos, vel, FPUserDefinedApproach.COORD_SYSTEM.CARTESIAN);
         fail();
      } catch (Exception e) {
         assertTrue(e.getMessage().contains("increment must be positive"));
      }
      fp.setIncrementFt(50);
      // The third control point repeats the second, so the zero-length leg adds no point: 0, 50
      // and 100 are all that come out.
      fp.getControlPoints().add(new Vec3(100, 0, 0));
      fp.generatePoints(pos, vel, FPUserDefinedApproach.COORD_SYSTEM.CARTESIAN);
      assertEquals(3, pos.size());
      assertVec(50, 0, 0, pos.get(1));
      assertVec(100, 0, 0, pos.get(2));
   }

   @Test
   public void ils2TextRoundTrips() throws Exception {
      FPILS2Approach approach = new FPILS2Approach(facility(new FILocalizer(null)));
      approach.setElevationAtStartDeg(2);
      approach.setElevationAtStopDeg(5);
      approach.setLinearStepFt(100);
      approach.setAzmithAngDeg(10);
      approach.setAltitudeFt(1500);
      approach.setVelocityKnots(140);
      approach.setApproachTypeToBackCourse();
      // The runway length, the antenna x of -11000 and the 10 ft offset share one tab-separated
      // line.
      String text = approach.toStringToILSCalc();
      assertTrue(text.contains("\t10000.0\t-11000.0\t10.0\n"));

      FPILS2Approach read = new FPILS2Approach(MARKER + text, facility(new FILocalizer(null)));

      assertFalse(read.isApproachTypeFrontCourse());
      assertEquals(2, read.getElevationAtStartDeg(), 0);
      assertEquals(5, read.getElevationAtStopDeg(), 0);
      assertEquals(100, read.getLinearStepFt(), 0);
      assertEquals(10, read.getAzmithAngDeg(), 0);
      assertEquals(1500, read.getAltitudeFt(), 0);
      assertEquals(140, read.getVelocityKnots(), 1e-9);
      // The Doppler form ends on the 1500 ft altitude followed by 0.1.
      assertTrue(read.toStringILSCalcModifyForDoppler().endsWith("1500.0\n\t0.1\n"));
   }

   @Test
   public void ils3TextRoundTripsAndFollowsTheViewSettings() throws Exception {
      FPILS3Approach approach = new FPILS3Approach(facility(new FILocalizer(null)));
      approach.setRangeAtStartFt(30000);
      approach.setRangeAtStopFt(-5000);
      approach.setLinearIncFt(25);
      approach.setAzmithAngDeg(5);
      approach.setElevationAngDeg(2.5);
      approach.setRangeAtInterceptFt(20000);
      approach.setAltAtThresholdFt(50);
      approach.setMinAltFt(15);
      String text = approach.toStringToILSCalc();
      assertTrue(text.endsWith("\t15.0\n\t200.01\n"));

      FPILS3Approach read = new FPILS3Approach(MARKER + text, facility(new FILocalizer(null)));

      assertTrue(read.isApproachTypeFrontCourse());
      assertEquals(30000, read.getRangeAtStartFt(), 0);
      assertEquals(-5000, read.getRangeAtStopFt(), 0);
      assertEquals(25, read.getLinearIncFt(), 0);
      assertEquals(5, read.getAzmithAngDeg(), 0);
      assertEquals(2.5, read.getElevationAngDeg(), 0);
      assertEquals(20000, read.getRangeAtInterceptFt(), 0);
      assertEquals(50, read.getAltAtThresholdFt(), 0);
      assertEquals(15, read.getMinAltFt(), 0);
      // Writing what was read gives back the same text, so no field is lost or reformatted.
      assertEquals(text, read.toStringToILSCalc());
      // The Doppler form keeps the 15 ft minimum, but its last value differs from the plain text's
      // 200.01.
      assertTrue(read.toStringILSCalcModifyForDoppler().endsWith("\t15.0\n\t0.01\n"));

      SELVINIAApp.getSELVINIAView().fixedPrecisionILS = true;
      SELVINIAApp.getSELVINIAView().flyRelativeToSelvinia = false;
      // The view flags are read when the text is written. Truncation turns 200.01 into 200.0, and
      // turning off flyRelativeToSelvinia drops the 10 ft offset to 0.0.
      String view = approach.toStringToILSCalc();
      assertTrue(view.endsWith("\n\t200.0\n"));
      assertTrue(view.contains("\t10000.0\t-11000.0\t0.0\n"));
   }

   @Test
   public void readingRejectsAMissingProfileAWrongTypeAndAnUnknownCourse() {
      FILocalizer f = facility(new FILocalizer(null));
      String ils3 = new FPILS3Approach(f).toStringToILSCalc();
      try {
         // ILS3 text given to the ILS2 reader fails on its type letter.
         new FPILS2Approach(MARKER + ils3, f);
         fail();
      } catch (Exception e) {
         assertEquals("FPILS2Approach should be type 'b', but parsed type A...", e.getMessage());
      }
      try {
         // An unknown course word is named in the message.
         new FPILS3Approach(MARKER + ils3.replace("front", "sideways"), f);
         fail();
      } catch (Exception e) {
         assertTrue(e.getMessage().endsWith("Must be 'front' or 'back', not 'sideways'..."));
      }
      try {
         // Without MARKER the profile data is not found.
         new FPILS3Approach(ils3, f);
         fail();
      } catch (Exception e) {
         assertTrue(e.getMessage().contains("Cannot find Flight Profile data"));
      }
   }

   @Test
   public void parseFileDataReadsItsOwnTagOnly() {
      FPILS2Approach ils2 = new FPILS2Approach(new FILocalizer(null));
      // Returns 0 and takes the six values in order when the tag is its own, and 1 for another
      // profile's tag.
      assertEquals(0, ils2.parseFileData("ILS2,2,5,100,10,1500,140"));
      assertEquals(2, ils2.getElevationAtStartDeg(), 0);
      assertEquals(5, ils2.getElevationAtStopDeg(), 0);
      assertEquals(100, ils2.getLinearStepFt(), 0);
      assertEquals(10, ils2.getAzmithAngDeg(), 0);
      assertEquals(1500, ils2.getAltitudeFt(), 0);
      assertEquals(140, ils2.getVelocityKnots(), 0);
      assertEquals(1, ils2.parseFileData("ILS3,2,5,100,10,1500,140"));

      FPILS3Approach ils3 = new FPILS3Approach(new FILocalizer(null));
      // ILS3 takes nine values; the last one is the speed in knots.
      assertEquals(0, ils3.parseFileData("ILS3,30000,-5000,25,5,2.5,20000,50,15,120"));
      assertEquals(30000, ils3.getRangeAtStartFt(), 0);
      assertEquals(-5000, ils3.getRangeAtStopFt(), 0);
      assertEquals(15, ils3.getMinAltFt(), 0);
      assertEquals(120, ils3.getVelocityKnots(), 0);
      assertEquals(1, ils3.parseFileData("ILS2,2,5,100,10,1500,140"));
   }

   @Test
   public void mainsPrintTheirText() {
      // System.out is swapped to capture what both mains print, and it is put back in finally even
      // if one of them throws.
      PrintStream out = System.out;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      System.setOut(new PrintStream(buf, true));
      try {
         FPILS2Approach.main(new String[0]);
         FPILS3Approach.main(new String[0]);
      } finally {
         System.setOut(out);
      }
      String printed = buf.toString();
      // ILS2 writes type B and ILS3 type A; the facility line of the ILS3 main reads 10000, -10000
      // and 0.
      assertTrue(printed.startsWith("FPILS2Approach...\n\n\tB\tf\tf\tfront\n"));
      assertTrue(printed.contains("\tA\tf\tf\tfront\n\t10000.0\t-10000.0\t0.0\n"));
      assertTrue(printed.endsWith("did it \n"));
   }
}
