package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject

/**
 * Entry in the "MostPopularPlants" class that wraps a single Plant pointer.
 */
@ParseClassName("MostPopularPlants")
class PopularPlants : ParseObject() {
    fun setPlant(plant: Plant?) = plant?.let { put("plant", it) } ?: remove("plant")

    fun getPlant(): Plant? = getParseObject("plant") as? Plant

}
