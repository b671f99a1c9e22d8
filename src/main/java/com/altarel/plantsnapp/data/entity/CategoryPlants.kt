/*
 * Maps a Parse "GenusCategory" row to typed properties, each reading or writing one column on the
 * underlying ParseObject. It reports its name, image URL and object id through the
 * ISearchCategoryEntity members, just as GenusPlants does.
 */
package com.altarel.plantsnapp.data.entity

import com.altarel.plantsnapp.data.interfaces.ISearchCategoryEntity
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject
import org.json.JSONArray

@ParseClassName("GenusCategory")
class CategoryPlants : ISearchCategoryEntity, ParseObject() {

    var name: String?
        get() = getString("name")
        set(name) {
            put("name", name)
        }

    var description: String
        get() = getString("categoryDescription")
        set(description) {
            put("categoryDescription", description!!)
        }

    // Ids of the recommended products, stored as an array column
    var recommendedProducts: JSONArray?
        get() = getJSONArray("recommendedProducts")
        set(recommendedProductsArray) {
            // A null array removes the column instead of storing null, so a later read returns
            // null, the same as for a column that was never set.
            if (recommendedProductsArray != null) {
                put("recommendedProducts", recommendedProductsArray)
            } else {
                remove("recommendedProducts")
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
            return name
        }

    override val categoryImage: String?
        get() {
            // Null when no image file is set; otherwise it is that file's URL.
            return image?.url
        }

    override val categoryId: String
        get() {

            return objectId
        }
}
