/*
 * Helpers for maps. One turns a drawable into a marker icon, one opens a point in an outside map
 * app through a geo: intent, and one builds a static map image URL for a Location. Each extension
 * has a plain twin for callers that don't use extension syntax.
 */
package com.ralvevex.app11508.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.ralvevex.app11508.model.Location

/**
 * A map marker icon drawn from a (vector) drawable.
 */
fun Context.bitmapDescriptorFromVector(@DrawableRes drawableId: Int): BitmapDescriptor {
    // An id with no drawable makes !! throw.
    val drawable = ContextCompat.getDrawable(this, drawableId)!!
    // The bounds match the bitmap, so the drawable fills it exactly; without them it would draw
    // into an empty rectangle.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/**
 * The extension and this twin would compile to the same static signature (Context, int), so this
 * one gets another JVM name.
 */
@JvmName("bitmapDescriptorFromVectorOf")
fun bitmapDescriptorFromVector(context: Context, @DrawableRes drawableId: Int) = context.bitmapDescriptorFromVector(drawableId)

/**
 * Opens the point in the device's map application, at the given zoom.
 */
fun Fragment.openMapApplication(zoomLevel: Float, latitude: Double, longitude: Double) {
    // The z value takes an integer, so 15.7f becomes z=15. The q part repeats the point so the map
    // app has it as a query too.
    val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude&z=${zoomLevel.toInt()}")
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * Same reason as above: renamed so it does not clash with the extension's static method.
 */
@JvmName("openMapApplicationFrom")
fun openMapApplication(fragment: Fragment, zoomLevel: Float, latitude: Double, longitude: Double) =
    fragment.openMapApplication(zoomLevel, latitude, longitude)

/**
 * A small static map picture of the place, with a marker on it.
 */
fun getGoogleMapLink(location: Location): String {
    val point = "${location.coordinates.latitude},${location.coordinates.longitude}"
    // The center and the single marker are the same point; the zoom and the pixel size are fixed.
    return "https://maps.googleapis.com/maps/api/staticmap?center=$point&zoom=15&size=400x200&markers=$point"
}
