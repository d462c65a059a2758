/*
 * Converts a Coordinates model to and from a Realm-stored object that holds its latitude and
 * longitude.
 */
package com.ralvevex.app11508.db.model.store

import com.ralvevex.app11508.db.model.RealmConvertAdapter
import com.ralvevex.app11508.model.about.Coordinates
import io.realm.Realm
import io.realm.RealmObject

open class RCoordinates : RealmObject(), RealmConvertAdapter<Coordinates> {

    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()

    /**
     * Creates a managed object in the given realm, so it needs an open write transaction; a null
     * model creates nothing and returns null.
     */
    override fun toRealmObject(realm: Realm, model: Coordinates?): RealmObject? {
        model?.let {
            val rObject = realm.createObject(RCoordinates::class.java)
            rObject.latitude = model.latitude
            rObject.longitude = model.longitude
            return rObject
        }
        return null
    }

    /**
     * Null, or any object that is not an RCoordinates, maps to null.
     */
    override fun fromRealm(rObject: RealmObject?): Coordinates?
            = (rObject as? RCoordinates)?.let { Coordinates(it.latitude, it.longitude) }

}
