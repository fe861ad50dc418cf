/*
 * An immutable named point with an id and coordinates, given value equality so instances can act
 * as set members or map keys.
 */
package com.talnono.etp.model

class ModelRouteLocation(private val id: Int, val name: String,
                              val latitude: Double, val longitude: Double) {

 override fun equals(other: Any?): Boolean {
  if (this === other) return true
  // Once this check passes, other is known to be non-null, so the later cast and !! cannot fail.
  if (other == null || other !is ModelRouteLocation) return false

  val that = other as ModelRouteLocation?

  return if (id != that!!.id)
   false
  else if (name != that.name)
   false
  else if (java.lang.Double.compare(that.latitude, latitude) != 0)
   false
  else
   java.lang.Double.compare(that.longitude, longitude) == 0
 }

 override fun hashCode(): Int {
  var result: Int
  result = id
  result = 31 * result + name.hashCode()
  val temp = java.lang.Double.doubleToLongBits(latitude)
  // Folds the 64-bit pattern into 32 bits by xoring its high and low halves, the same way
  // java.lang.Double.hashCode does.
  result = 31 * result + (temp xor (temp.ushr(32))).toInt()
  val temp2 = java.lang.Double.doubleToLongBits(longitude)
  result = 31 * result + (temp2 xor (temp2.ushr(32))).toInt()
  return result
 }

 override fun toString(): String {
  return "ModelRouteLocation(id=$id, name=$name, latitude=$latitude, longitude=$longitude)"
 }
}
