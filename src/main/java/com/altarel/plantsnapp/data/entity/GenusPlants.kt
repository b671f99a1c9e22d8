/*
 * Represents a Parse "Genus" row with a pointer to its CategoryPlants, a common name, an array of
 * product ids and an image file. It reports name, image URL and object id through
 * ISearchCategoryEntity, as CategoryPlants does. Setters remove a column when given null. The
 * companion builds an in-memory instance with a random id, and this code never saves it.
 */
package com.altarel.plantsnapp.data.entity

import android.os.Parcelable
import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import org.json.JSONArray
import java.util.UUID

@ParseClassName("Genus")
class GenusPlants :  ISearchCategoryEntity, ParseObject(), Parcelable {

    var categoryType: CategoryPlants?
        get() {
            // The as? cast yields null when the pointer is missing or points to another class.
            return getParseObject("categoryType") as? CategoryPlants
        }
        set(categoryType) {
            if (categoryType != null) {
                put("categoryType", categoryType)
            } else {
                remove("categoryType")
            }
        }


    var genusCommonName: String?
        get() = getString("genusName")
        set(name) {
            if (name != null) {
                put("genusName", name)
            } else {
                remove("genusName")
            }
        }

    // Ids of the genus products, stored as an array column
    var genusProduct: JSONArray?
        get() = getJSONArray("genusProduct")
        set(genusProduct) {
            if (genusProduct != null) {
                put("genusProduct", genusProduct)
            } else {
                remove("genusProduct")
            }
        }

    var image: ParseFile?
        get() = getParseFile("image")
        set(icon) {
            if (icon != null) {
                put("image", icon)
            } else {
                remove("image")
            }
        }


    override val categoryName: String?
        get() {
            return genusCommonName
        }

    override val categoryImage: String?
        get() {
            // Null when no image is set.
            return image?.url
        }

    override val categoryId: String
        get() {
            return objectId
        }

    companion object {
        fun createFakeGenusPlants() : GenusPlants{
            // Built with the plain constructor rather than ParseObject.create. Its objectId is a
            // random UUID, so it carries an id without being saved by this code.
            val fakeGenus = GenusPlants()
            val id = UUID.randomUUID().toString()

            fakeGenus.objectId = id
            // Setting null removes the categoryType column, so categoryType reads back as null.
            fakeGenus.categoryType = null
            fakeGenus.genusCommonName = "Caninae"
            return fakeGenus
        }
    }

}
