/*
 * Adds the id, image URL and display name of a category result.
 */
package com.altarel.plantsnapp.data.interfaces

interface ISearchCategoryEntity: ISearchEntity {
    val categoryId: String
    val categoryImage: String?
    val categoryName: String?
}
