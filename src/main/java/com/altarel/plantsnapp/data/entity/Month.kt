/*
 * Maps a Parse "Month" row with a season name and two integer columns, one for the northern and
 * one for the southern hemisphere. Setters remove a column when given null. createFakeMonth picks
 * one of three names at random and derives both hemisphere numbers from the same random index.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject
import java.util.Random
import java.util.UUID

@ParseClassName("Month")
class Month : ParseObject() {

    var seasonName: String?
        get() = getString("seasonName")
        set(name) {
            if (name != null) {
                put("seasonName", name)
            } else {
                remove("seasonName")
            }
        }

    var northernHemisphere: Int?
        get() = getInt("northernHemisphere")
        set(northernHemisphere) {
            if (northernHemisphere != null) {
                put("northernHemisphere", northernHemisphere)
            } else {
                remove("northernHemisphere")
            }
        }

    var southernHemisphere: Int?
        get() = getInt("southernHemisphere")
        set(southernHemisphere) {
            if (southernHemisphere != null) {
                put("southernHemisphere", southernHemisphere)
            } else {
                remove("southernHemisphere")
            }
        }

    companion object {
        fun createFakeMonth(): Month {
            // nextInt(3) yields 0, 1 or 2. That index chooses the name below and also sets both
            // hemisphere numbers.
            val nextIntForSeason = Random().nextInt(3);
            var seasonName: String

            when(nextIntForSeason) {
                0-> seasonName = "January"
                1-> seasonName = "February"
                else -> {
                    seasonName = "March"
                }
            }
            val month = Month()
            month.objectId = UUID.randomUUID().toString()
            month.seasonName = seasonName
            month.northernHemisphere = nextIntForSeason
            // The southern value is always the northern value plus 6; for example, index 1 gives
            // "February", northern 1 and southern 7.
            month.southernHemisphere = nextIntForSeason + 6
            return month
        }
    }
}
