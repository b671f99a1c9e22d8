/*
 * Maps a Parse "Plant" record onto Kotlin accessors. Most properties read and write a string key
 * in the Parse data, and a null argument removes the key instead of storing null. care, barcodeID,
 * photo, plantingIdeas, oldDescription, tags and plantPhoto are plain Kotlin fields that are never
 * passed to put; of these, only plantPhoto goes through the saved-state hooks. title, subTitle and
 * isSubTitleInvisible are built from the Latin and common names, and youtubeVideoData turns the
 * stored how-to links into YoutubeVideo items.
 */
package com.altarel.plantsnapp.data.entity

import android.os.Bundle
import com.altarel.plantsnapp.data.interfaces.ISearchEntity
import com.altarel.plantsnapp.data.parse.makeJsonArray
import com.altarel.plantsnapp.data.parse.readStringJsonArrayFromArg
import com.altarel.plantsnapp.presentation.util.validation.YoutubeHelper
import com.google.gson.annotations.SerializedName
import com.parse.ParseClassName
import com.parse.ParseObject
import java.util.UUID

@ParseClassName("Plant")
class Plant : ParseObject(), ISearchEntity {

    /**
     * From here to tags, SerializedName only affects Gson. These values stay in the Kotlin object
     * and are not part of the Parse key/value data.
     */
    @SerializedName("Care")
    var care: String? = null
    @SerializedName("Barcode")
    var barcodeID: String? = null
    /**
     * Has no SerializedName. It is the only field that onSaveInstanceState and
     * onRestoreInstanceState carry in a Bundle.
     */
    var plantPhoto: PlantPhoto? = null
    @SerializedName("photo")
    var photo: Photo? = Photo.createFakePhoto()
    @SerializedName("PlantingIdeas")
    var plantingIdeas: String? = null
    @SerializedName("OldDescription")
    var oldDescription: String? = null
    @SerializedName("Tags")
    var tags: String? = null

    /**
     * Stored under "commonName", not "name". The ?: branch runs only for a null value, because let
     * returns the non-null Unit after put.
     */
    var name: String? get() = getString("commonName")
        set(value) = value?.let { put("commonName", it) } ?: remove("commonName")

    fun getLatinName(): String? = getString("latinName")

    fun setLatinName(value: String?) = value?.let { put("latinName", it) } ?: remove("latinName")

    val plantDescription: String? get() = getString("plantDescription")

    fun setPlantDescription(value: String?) = value?.let { put("plantDescription", it) }
            ?: remove("plantDescription")

    /**
     * as? gives null when the key is absent or holds an object that is not a GenusPlants.
     */
    var genus: GenusPlants? get() = getParseObject("genus") as? GenusPlants
        set(value) = value?.let { put("genus", it) } ?: remove("genus")


    val heightAndWidth: String? get() = getString("heightAndWidth")

    fun setHeightAndWidth(value: String?) = value?.let { put("heightAndWidth", it) } ?: remove("heightAndWidth")

    val bloomSeason: String? get() = getString("bloomSeason")

    fun setBloomSeason(value: String?) = value?.let { put("bloomSeason", it) } ?: remove("bloomSeason")

    /**
     * Several stored keys differ from their Kotlin names, such as "wateringRecommendation",
     * "soilTypeRecommendation" and "usdaUkPlantingZones", so queries must use the key strings.
     */
    val watering: String? get() = getString("wateringRecommendation")

    fun setWatering(value: String?) = value?.let { put("wateringRecommendation", it) } ?: remove("wateringRecommendation")

    val pruning: String? get() = getString("pruningNeeds")

    fun setPruning(value: String?) = value?.let { put("pruningNeeds", it) } ?: remove("pruningNeeds")

    val hardiness: String? get() = getString("hardiness")

    fun setHardiness(value: String?) = value?.let { put("hardiness", it) } ?: remove("hardiness")

    val timeOfYearOfPlant: String? get() = getString("timeOfYearToPlant")

    fun setTimeOfYearOfPlant(value: String?) = value?.let { put("timeOfYearToPlant", it) } ?: remove("timeOfYearToPlant")

    val soilType: String? get() = getString("soilTypeRecommendation")

    fun setSoilType(value: String?) = value?.let { put("soilTypeRecommendation", it) } ?: remove("soilTypeRecommendation")

    val light: String? get() = getString("lightRecommendation")

    fun setLight(value: String?) = value?.let { put("lightRecommendation", it) } ?: remove("lightRecommendation")

    val plantingZones: String? get() = getString("usdaUkPlantingZones")

    fun setPlantingZones(value: String?) = value?.let { put("usdaUkPlantingZones", it) } ?: remove("usdaUkPlantingZones")

    fun setBuyURL(value: String?) = value?.let { put("buyURL", it) } ?: remove("buyURL")

    val buyURL: String? get() = getString("buyURL")

    /**
     * The list is stored as the JSON array that makeJsonArray builds. getHowToVideos reads the
     * same key back.
     */
    fun setHowToVideos(value: List<String>?) = value?.let { put("howToVideos", makeJsonArray(it)) } ?: remove("howToVideos")

    fun getHowToVideos(): List<String>? = readStringJsonArrayFromArg(getJSONArray("howToVideos"))

    /**
     * Recomputed on every read. It keeps the links that isYouTube accepts and wraps each as
     * YoutubeVideo(id, link, thumb). It is null when getHowToVideos returns null, and an empty
     * list when no link is accepted.
     */
    val youtubeVideoData: MutableList<YoutubeVideo>? get() {
        val helper = YoutubeHelper()
        return getHowToVideos()?.filter { helper.isYouTube(it) }
                ?.map { YoutubeVideo(helper.getYoutubeId(it), it , helper.getYoutubeThumb(it)) }
                ?.toMutableList()
    }
    /**
     * Uses the Latin name first and falls back to the common name. For example, a null Latin name
     * with name "Rose" gives "Rose". Any exception gives null.
     */
    val title: String? get() {
        return try {
            getLatinName() ?: name
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * This is always the common name, so it duplicates title when the Latin name is missing.
     */
    val subTitle: String? get() {
        return try {
            name
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * True only when the Latin name is missing, since title already shows the common name then. A
     * read failure gives false, so the subtitle stays visible.
     */
    val isSubTitleInvisible: Boolean get() {
        return try {
            getLatinName() == null
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * The "plantPhoto" key must match the one in onRestoreInstanceState. A null Bundle writes
     * nothing.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.putParcelable("plantPhoto", plantPhoto)
    }

    /**
     * A null Bundle or a missing entry sets plantPhoto to null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        plantPhoto = savedInstanceState?.getParcelable("plantPhoto")
    }

    companion object {
        /**
         * Returns an unsaved Plant with a random objectId, readable sample text and random UUIDs
         * for the Kotlin-only text fields. genus = null removes that key.
         */
        fun createFakePlant(): Plant {
            return Plant().apply {
                objectId = UUID.randomUUID().toString()
                name = "Rosa 'Mister Lincoln'"
                setLatinName("Mister Lincoln")
                setPlantDescription("Rosa ‘Mister Lincoln’ (Rose). These are deciduous or semi-evergreen open shrubs and scrambling climbers. The leaves are divided into 5 or 7 oval leaflets, with rounded or pointed tips and they are sometimes toothed.")
                photo = Photo.createFakePhoto()
                setHeightAndWidth("1ft")
                setWatering("water deeply every one to two weeks")
                setPruning("Cut to ground in winter to renew")
                care = UUID.randomUUID().toString()
                setBloomSeason("March-Oct")
                setHardiness("Fully hardy (min -15°C)")
                setTimeOfYearOfPlant("Jan-Mar")
                setSoilType("Hard")
                setLight("full sun or part shade")
                plantingIdeas = UUID.randomUUID().toString()
                genus = null
                barcodeID = UUID.randomUUID().toString()
                tags = UUID.randomUUID().toString()
                setBuyURL("google.com")
                oldDescription = UUID.randomUUID().toString()
                setPlantingZones("1-9, 14-24")
            }
        }

        /**
         * Has the same fields as createFakePlant, but almost every text value is a fresh UUID.
         */
        fun createFakeWishPlant(): Plant {
            return Plant().apply {
                objectId = UUID.randomUUID().toString()
                name = UUID.randomUUID().toString()
                setLatinName(UUID.randomUUID().toString())
                setPlantDescription(UUID.randomUUID().toString())
                photo = Photo.createFakePhoto()
                setHeightAndWidth(UUID.randomUUID().toString())
                setWatering(UUID.randomUUID().toString())
                setPruning(UUID.randomUUID().toString())
                care = UUID.randomUUID().toString()
                setBloomSeason(UUID.randomUUID().toString())
                setHardiness(UUID.randomUUID().toString())
                setTimeOfYearOfPlant(UUID.randomUUID().toString())
                setSoilType(UUID.randomUUID().toString())
                setLight(UUID.randomUUID().toString())
                plantingIdeas = UUID.randomUUID().toString()
                genus = null
                barcodeID = UUID.randomUUID().toString()
                tags = UUID.randomUUID().toString()
                setBuyURL("google.com")
                oldDescription = UUID.randomUUID().toString()
                setPlantingZones(UUID.randomUUID().toString())
            }
        }
    }
}
