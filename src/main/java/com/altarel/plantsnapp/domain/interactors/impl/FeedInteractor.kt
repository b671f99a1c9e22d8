/*
 * Serves the feed screens by handing each request to the parse manager, mostly unchanged but
 * reshaped in some cases. The leaderboard gets a go-premium upsell entry for users who are not
 * premium. Web tiles are copied into a list of the broader premium-entity type. Search text is
 * normalised before lookup, and suggested products have their analytics status reset.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import com.altarel.plantsnapp.data.entity.GoPremiumFeed
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PremiumEntity
import com.altarel.plantsnapp.data.entity.UserPlant
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.domain.interactors.IFeedInteractor
import com.altarel.plantsnapp.presentation.util.analytics.AnalyticsStatus
import io.reactivex.Single
import javax.inject.Inject

class FeedInteractor @Inject constructor(private val parseManager: IParseManager): IFeedInteractor {

    /**
     * The manager emits a pair of leaderboard entries and the current user. The entries are copied
     * into a fresh mutable list so an item can be inserted without touching the manager's list.
     */
    override fun getLeaderBoard(): Single<List<PremiumEntity>> = parseManager.getLeaderBoard()
                                                                        .map { (list, user) ->
                                                                            mutableListOf<PremiumEntity>().apply {
                                                                                addAll(list)

                                                                                if(!user.isPremiumUser) {
                                                                                    // Index 0 puts the upsell ahead of every entry. For
                                                                                    // example, three entries for a non-premium user
                                                                                    // yield four items with the upsell first, while a
                                                                                    // premium user gets the three entries unchanged.
                                                                                    add(0, GoPremiumFeed())
                                                                                }
                                                                            }
                                                                        }

    override fun getWebTiles(page: Int?): Single<List<PremiumEntity>> = parseManager.getWebTiles(page)
                                                .map { mutableListOf<PremiumEntity>().apply { addAll(it) } }

    override fun getPopularPlants(page: Int?) = parseManager.getPopularPlants(page)

    override fun getPlantsByHomeCategory(yourHomeId: String, page: Int?) = parseManager.getPlantsByHomeCategory(yourHomeId, page)

    /**
     * The manager takes the page first and the genus id second, the reverse of this method's
     * parameters.
     */
    override fun getPlantsByGenus(genusId: String, page: Int?) = parseManager.getPlantsByGenus(page, genusId)

    /**
     * A null query stays null, and text like "  Rose " is sent as "rose".
     */
    override fun getPlantsBySearchQuery(query: String?, page: Int?) = parseManager.getPlantsBySearchQuery(query?.trim()?.toLowerCase(), page)

    override fun getSimilarPlantsByGenusId(genusId: String) = parseManager.getSimilarPlantsByGenusId(genusId)

    override fun getPlantsForHome(page: Int?) = parseManager.getPlantsForHome(page)

    override fun getSuggestedProducts(page: Int?) = parseManager.getSuggestedProducts(page).map { products ->
        products.forEach { it.analyticsStatus = AnalyticsStatus.NOT_SENT }
        products
    }

    /**
     * These are suggestions for a single plant, and userPlant may be null. They get the same
     * NOT_SENT reset as the paged suggestions.
     */
    override fun getSuggestedProducts(plant: Plant, userPlant: UserPlant?) = parseManager.getSuggestedProductToPlant(plant, userPlant).map { products ->
        products.forEach { it.analyticsStatus = AnalyticsStatus.NOT_SENT }
        products
    }

    override fun getCategories(page: Int?) = parseManager.getCategories(page)

    override fun getGenusByCategoryId(page: Int?, categoryId: String?) = parseManager.getGenusByCategoryId(page, categoryId)

}
