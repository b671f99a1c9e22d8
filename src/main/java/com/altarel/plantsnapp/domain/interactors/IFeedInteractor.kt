/*
 * Declares the browsing queries for category, home, genus, search, popular, product and premium
 * lists, each emitting one list. Most take a nullable page number for paging.
 */
package com.altarel.plantsnapp.domain.interactors

import com.altarel.plantsnapp.data.entity.CategoryPlants
import com.altarel.plantsnapp.data.entity.GenusPlants
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PremiumEntity
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.entity.YourHome

import io.reactivex.Single

interface IFeedInteractor {

    fun getCategories(page: Int?): Single<List<CategoryPlants>>

    fun getPlantsForHome(page: Int?): Single<List<YourHome>>

    fun getGenusByCategoryId(page: Int?, categoryId: String?): Single<List<GenusPlants>>

    fun getPlantsByGenus(genusId: String, page: Int?): Single<List<Plant>>

    fun getPlantsByHomeCategory(yourHomeId: String, page: Int?): Single<List<Plant>>

    /**
     * query is nullable, so an implementation must handle a missing search text.
     */
    fun getPlantsBySearchQuery(query: String?, page: Int?): Single<List<Plant>>

    fun getPopularPlants(page: Int?): Single<List<Plant>>

    fun getSimilarPlantsByGenusId(genusId: String): Single<List<Plant>>

    /**
     * This overload pages through products, while the next one picks products for a plant and an
     * optional user plant without paging.
     */
    fun getSuggestedProducts(page: Int?): Single<List<Product>>

    fun getSuggestedProducts(plant: Plant, userPlant: UserPlant?): Single<List<Product>>

    fun getLeaderBoard(): Single<List<PremiumEntity>>

    fun getWebTiles(page: Int?): Single<List<PremiumEntity>>

}
