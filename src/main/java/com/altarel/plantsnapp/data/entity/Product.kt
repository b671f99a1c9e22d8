/*
 * Wraps a Parse "Products" record: a name, description, link, image, details array and one region
 * pointer, with each setter removing its key on null. A separate "Regions" key holds an array of
 * region pointers. regions reads that array raw, and getRegionsPointer parses it into
 * RegionPointer objects. analyticsStatus lives only in memory.
 */
package com.altarel.plantsnapp.data.entity

import com.altarel.plantsnapp.data.parse.readJsonArrayFromArg
import com.altarel.plantsnapp.presentation.util.analytics.AnalyticsStatus
import com.google.gson.annotations.SerializedName
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import java.io.File
import java.util.UUID
import org.json.JSONArray

@ParseClassName("Products")
class Product : ParseObject() {
    /**
     * Starts as NOT_SENT on each new instance. It is never put into the record, so it is not saved
     * with it.
     */
    var analyticsStatus: AnalyticsStatus = AnalyticsStatus.NOT_SENT

    fun setProductRegion(region: Region?) = region?.let { put("productRegion", it) } ?: remove("productRegion")

    fun getProductRegion(): Region? {
        return getParseObject("productRegion") as? Region
    }

    fun setProductLink(value: String?) = value?.let { put("productLink", it) } ?: remove("productLink")

    val productLink: String? get() = getString("productLink")

    fun setProductImage(value: ParseFile?) = value?.let { put("productImage", it) } ?: remove("productImage")

    val productImage: ParseFile? get() = getParseFile("productImage")

    fun setProductDescription(value: String?) = value?.let { put("productDescription", it) } ?: remove("productDescription")

    val productDescription: String? get() = getString("productDescription")

    fun setProductDetails(value: JSONArray?) = value?.let { put("productDetails", it) } ?: remove("productDetails")

    val productDetails: JSONArray? get() = getJSONArray("productDetails")

    fun setProductName(value: String?) = value?.let { put("productName", it) } ?: remove("productName")

    val productName: String? get() = getString("productName")


    /**
     * The key is capitalized "Regions", distinct from "productRegion". The setter stores the array
     * unchanged.
     */
    var regions: JSONArray? get() = getJSONArray("Regions")
        set(value) = value?.let { put("Regions", it) } ?: remove("Regions")

    /**
     * Each array element becomes a RegionPointer that keeps only its objectId.
     */
    fun getRegionsPointer(): List<Region.RegionPointer>? = readJsonArrayFromArg(Region.RegionPointer::class.java, getJSONArray("Regions"))

    companion object {
        // Returns an unsaved Product with a random objectId and a nested fake Region. The regions
        // entries are written in Parse's pointer JSON form, with __type, className and objectId.
        fun createFakeProduct(): Product {
            return Product().apply {
                objectId = UUID.randomUUID().toString()
                setProductRegion(Region.createFakeRegion())
                setProductLink("https://www.google.com")
                setProductImage(ParseFile(File("http://www.keenthemes.com/preview/metronic/theme/assets/global/plugins/jcrop/demos/demo_files/image1.jpg")))
                setProductDescription("Root Zone® fertilizer produces remarkable results because nutrients are released quickly yet continue to feed for several months.")
                setProductDetails(JSONArray("[\"Recommended for terrestrial to semi-terrestrial orchids, this premium quality special blend contains added lime, to regulate pH and is highly recommended for Cymbidium, Paphiopedilum, and Phaius orchid species, among others\"]"))
                setProductName("Dr Earth Inc - Lb Acr Fertilizer")
                regions = JSONArray("[{\"__type\":\"Pointer\",\"className\":\"Region\",\"objectId\":\"PVvSl5QyZM\"},{\"__type\":\"Pointer\",\"className\":\"Region\",\"objectId\":\"xDgnWX0QfG\"},{\"__type\":\"Pointer\",\"className\":\"Region\",\"objectId\":\"CLtNoVCMF8\"}]")
            }
        }
    }

    /**
     * Holds only objectId, mapped by SerializedName, so Gson ignores the other keys of a pointer
     * object.
     */
    class ProductPointer {
        @SerializedName("objectId")
        var objectId: String? = null

        constructor(objectId: String?) {
            this.objectId = objectId
        }
    }
}
