/*
 * Wraps a "MostPopularPlants" record whose one accessor is a Plant pointer. Setting null removes
 * it.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("MostPopularPlants")
class PopularPlants : ParseObject() {

    var plant: Plant? get() = getParseObject("plant") as? Plant
        set(plant) = plant?.let { put("plant", it) } ?: remove("plant")

}
