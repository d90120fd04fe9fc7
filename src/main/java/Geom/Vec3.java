package Geom;

/**
 * A 3D vector in feet. Every operation returns a new vector.
 */
public class Vec3 {

   /**
    * The fields are public and mutable, so a vector held in two lists changes in both.
    */
   public double x;
   public double y;
   public double z;

   public Vec3(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public Vec3 add(Vec3 v) {
      return new Vec3(x + v.x, y + v.y, z + v.z);
   }

   public Vec3 subtract(Vec3 v) {
      return new Vec3(x - v.x, y - v.y, z - v.z);
   }

   public Vec3 multiply(double s) {
      return new Vec3(x * s, y * s, z * s);
   }

   public Vec3 crossProduct(Vec3 v) {
      return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
   }

   /**
    * Turns this vector right-handed by the given radians about an axis through the origin
    * (Rodrigues' formula): (1,0,0) turned by pi/2 about (0,0,1) is (0,1,0).
    */
   public Vec3 rotate(Vec3 axis, double radians) {
      // The axis must not be zero, or every component of the result is NaN.
      double len = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
      Vec3 k = axis.multiply(1.0 / len);
      double cos = Math.cos(radians);
      double dot = k.x * x + k.y * y + k.z * z;
      // The result is v cos + (k x v) sin + k (k.v)(1 - cos); the formula needs a unit k, which is
      // why the axis is normalised first.
      return this.multiply(cos).add(k.crossProduct(this).multiply(Math.sin(radians)))
            .add(k.multiply(dot * (1 - cos)));
   }
}
