/*
 * Builds Parse queries, without running them, for regions, plants, photos, categories, retailers,
 * barcodes, products and plant-identification chats. The getters and functions create a new query
 * on each read or call, so a caller can add paging or datastore options without changing what
 * other callers get. Related rows are matched in one of two ways: by a pointer made with
 * createWithoutData from an id, or by a nested subquery on objectId. The chat queries also read
 * the signed-in ParseUser, so a user must be logged in before they are built.
 */
package com.altarel.plantsnapp.data.parse

import com.altarel.plantsnapp.data.api.ApiConstants
import com.altarel.plantsnapp.data.entity.AppParameters
import com.altarel.plantsnapp.data.entity.Barcode
import com.altarel.plantsnapp.data.entity.CategoryPlants
import com.altarel.plantsnapp.data.entity.GeneralComments
import com.altarel.plantsnapp.data.entity.GenusPlants
import com.altarel.plantsnapp.data.entity.Plant
import com.altarel.plantsnapp.data.entity.PlantPhoto
import com.altarel.plantsnapp.data.entity.Product
import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.data.entity.Retailer
import com.altarel.plantsnapp.data.entity.RetailersGroup
import com.altarel.plantsnapp.data.entity.Snapp
import com.altarel.plantsnapp.data.entity.SnappComment
import com.altarel.plantsnapp.data.entity.SnappExtraPhoto
import com.altarel.plantsnapp.data.entity.User
import com.altarel.plantsnapp.data.entity.YourHome
import com.altarel.plantsnapp.data.entity.ZipCode
import com.parse.ParseGeoPoint
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import org.json.JSONException

object Queries {

    //App Parameters
    val appParams: ParseQuery<AppParameters>
        get() {
            return ParseQuery.getQuery(AppParameters::class.java)
        }

    //Regions
    val regionsSize: ParseQuery<Region>
        get() = ParseQuery.getQuery(Region::class.java)

    val regions: ParseQuery<Region>
        get() = ParseQuery.getQuery(Region::class.java).apply {
            // Sorts regions alphabetically by regionName; include returns the zip-code objects
            // themselves rather than bare pointers.
            orderByAscending("regionName")
            include("zipCodes")
        }

    //Plants
    val plantQuery: ParseQuery<Plant>
        get() {
            return ParseQuery.getQuery(Plant::class.java).apply {
                // Matching "not equal to false" keeps plants whose visible is true or unset; only
                // an explicit false hides a plant.
                whereNotEqualTo("visible", false)
                orderByAscending("latinName")
            }
        }

    fun getPlantQueryByYourHomeId(yourHomeId: String): ParseQuery<Plant> {
        val yourHomes = ParseQuery.getQuery(YourHome::class.java).whereEqualTo("objectId", yourHomeId)

        // plantQuery is a getter, so this constraint goes onto a fresh query that keeps the
        // visibility filter and latinName order; a plant matches when its yourHomes field points
        // to the YourHome with this id.
        return plantQuery.whereMatchesQuery("yourHomes", yourHomes)
    }

    fun getPlantsByGenusQuery(genusId: String?): ParseQuery<Plant> {
        // The pointer is built locally from the id and is never fetched; it only serves as the
        // value the genus field must equal.
        return plantQuery.whereEqualTo(
                "genus",
                ParseObject.createWithoutData(GenusPlants::class.java, genusId)
        )
    }

    //Plant Photos
    fun getPlantPhotosQuery(plantId: String): ParseQuery<PlantPhoto> {
        return ParseQuery.getQuery(PlantPhoto::class.java).apply {
            whereEqualTo("plantId", plantId)
            // As with plant visibility, photos with isApproved unset still pass; only those marked
            // false are dropped.
            whereNotEqualTo("isApproved", false)
        }
    }

    fun getPlantPhotosQueryByIds(plantIds: List<String>): ParseQuery<PlantPhoto> {
        return ParseQuery.getQuery(PlantPhoto::class.java).apply {
            // Fetches photos for several plants in one query; an empty list leaves no plantId to
            // match.
            whereContainedIn("plantId", plantIds)
            whereNotEqualTo("isApproved", false)
        }
    }

    //Categories
    val categoriesQuery: ParseQuery<CategoryPlants>
        get() = ParseQuery.getQuery(CategoryPlants::class.java).apply {
            // Unlike plantQuery, this needs visible to be exactly true, so categories with the
            // flag unset are left out.
            whereEqualTo("visible", true)
            orderByAscending("name")
        }

    //Genus
    fun getGenusByCategoryIdQuery(categoryId: String?): ParseQuery<GenusPlants> {
        return ParseQuery.getQuery(GenusPlants::class.java).apply {
            orderByAscending("genusName")
            whereEqualTo(
                    "categoryType",
                    ParseObject.createWithoutData(CategoryPlants::class.java, categoryId)
            )
        }
    }

    //Retailers
    fun getZipCodesQuery(zipcode: String?): ParseQuery<ZipCode> {
        return ParseQuery.getQuery(ZipCode::class.java).apply {
            orderByAscending("zipCode")
            // Prefix match on the stored string: input 90 matches 90210 and 90001, returned as
            // 90001 then 90210.
            whereStartsWith("zipCode", zipcode)
        }
    }

    fun getZipCodes(region: Region): ParseQuery<Region> {
        // Returns a query, not the zip codes: it selects the one Region with this objectId and
        // includes zipCodes so they arrive filled in.
        val queryRegion = ParseQuery.getQuery(Region::class.java)
                .whereEqualTo("objectId", region.objectId)
        queryRegion.include("zipCodes")
        return queryRegion
    }

    val retailerGroups: ParseQuery<RetailersGroup>
        get() = ParseQuery.getQuery(RetailersGroup::class.java).apply {
            orderByAscending("name")
        }

    //Barcode
    fun getBarcodeQuery(barcode: String): ParseQuery<Barcode> {
        return ParseQuery.getQuery(Barcode::class.java).apply {
            whereEqualTo("barcode", barcode)
            // Exact barcode match; the plant and retailersGroup pointers are included so the
            // result needs no further fetches.
            include("plant")
            include("retailersGroup")
            orderByAscending("name")
        }
    }

    /*
     * Products
     *
     */
    fun getProducts(region: Region): ParseQuery<Product> {
        return ParseQuery.getQuery(Product::class.java).apply {
            // Matches the "productRegion" pointer to this region; results are sorted by productName
            // and capped at 20 rows.
            whereEqualTo(
                    "productRegion",
                    ParseObject.createWithoutData(Region::class.java, region.objectId)
            )
            orderByAscending("productName")
            limit = ApiConstants.DEFAULT_LIMIT
        }
    }

    fun getProduct(productId: String): ParseQuery<Product> {
        return ParseQuery.getQuery(Product::class.java).apply {
            whereEqualTo("objectId", productId)
            // Looks up one product by id and includes its region object.
            include("productRegion")
        }
    }

    /*
     * LocalRetailers
     *
     */
    fun getLocalRetailers(productId: String): ParseQuery<Retailer> {
        val products = ParseQuery.getQuery(Product::class.java).whereEqualTo("objectId", productId)
        return ParseQuery.getQuery(Retailer::class.java).apply {
            // A retailer matches when its products field points to the product selected by the
            // subquery; the include returns full product objects with each retailer.
            whereMatchesQuery("products", products)
            include("products")
        }
    }

    fun getAreaLocalRetailers(productId: String, geoPoint: ParseGeoPoint): ParseQuery<Retailer> {
        val products = ParseQuery.getQuery(Product::class.java).whereEqualTo("objectId", productId)
        return ParseQuery.getQuery(Retailer::class.java).apply {
            whereMatchesQuery("products", products)
            // whereNear orders retailers by distance from geoPoint on the location field, nearest
            // first; no distance limit is set.
            whereNear("location", geoPoint)
        }
    }

    /*
     *
     * Snapp Identify your plant
     *
     */
    val snappChats: ParseQuery<Snapp>
        get() {
            // Reads the signed-in user's objectId; with no user signed in getCurrentUser gives
            // null and this line throws.
            val snappUserQuery = ParseQuery.getQuery(User::class.java)
                    .whereEqualTo("objectId", ParseUser.getCurrentUser().objectId)
            return ParseQuery.getQuery(Snapp::class.java).apply {
                whereMatchesQuery("snappUser", snappUserQuery)
                include("expertIdentifiedPlant")
                // Most recently updated chats come first.
                orderByDescending("updatedAt")
            }
        }

    fun getSnappInfo(snappId: String?): ParseQuery<Snapp> {
        return ParseQuery.getQuery(Snapp::class.java)
                .whereEqualTo("objectId", snappId).apply {
                    // Narrowed to one chat; the three includes return the identified plant, the
                    // expert and the extra photos as full objects.
                    include("expertIdentifiedPlant")
                    include("expert")
                    include("extraPhotos")
                }
    }

    fun getSnappComments(snappId: String?): ParseQuery<SnappComment> {
        val snappQuery = ParseQuery.getQuery(Snapp::class.java)
                .whereEqualTo("objectId", snappId)
        return ParseQuery.getQuery(SnappComment::class.java).apply {
            whereMatchesQuery("snapp", snappQuery)
            // Oldest comment first, so the conversation reads in order.
            orderByAscending("updatedAt")
        }
    }

    @Throws(JSONException::class)
    fun getSnappPhotos(snapp: Snapp): ParseQuery<SnappExtraPhoto> {
        // Collects the objectId of each non-null entry in extraPhotos; a null or empty array
        // leaves ids empty, and an entry without objectId makes getString throw JSONException.
        val ids: MutableList<String> = ArrayList()
        if (snapp.extraPhotos != null && snapp.extraPhotos?.length() != 0) {
            val count = snapp.extraPhotos?.length()
            if (count != null) {
                for (i in 0 until count) {
                    if (snapp.extraPhotos?.getJSONObject(i) != null) {
                        val json = snapp.extraPhotos?.getJSONObject(i)
                        val id = json?.getString("objectId")
                        ids.add(id!!)
                    }
                }
            }
        }
        // Photos must also belong to the chat's owner; if snappUser is null the subquery compares
        // objectId with null.
        val userQuery = ParseQuery.getQuery(ParseUser::class.java).whereEqualTo("objectId", snapp.snappUser?.objectId)
        return ParseQuery.getQuery(SnappExtraPhoto::class.java).apply {
            whereMatchesQuery("user", userQuery)
            whereContainedIn("objectId", ids)
            orderByAscending("createdAt")
        }
    }

    fun checkNewComments(): ParseQuery<Snapp> {
        val snappUserQuery = ParseQuery.getQuery(User::class.java)
                .whereEqualTo("objectId", ParseUser.getCurrentUser().objectId)
        return ParseQuery.getQuery(Snapp::class.java).apply {
            whereMatchesQuery("snappUser", snappUserQuery)
            // Matches the user's chats whose unreadCommentsCount is above zero, so a count of 0 or
            // an unset count is excluded.
            whereGreaterThan("unreadCommentsCount", 0)
        }
    }

    fun checkNewSnappComments(snappId: String?): ParseQuery<Snapp> {
        val snappUserQuery = ParseQuery.getQuery(User::class.java)
                .whereEqualTo("objectId", ParseUser.getCurrentUser().objectId)
        return ParseQuery.getQuery(Snapp::class.java).apply {
            // Same test as checkNewComments, narrowed to the chat with this id.
            whereEqualTo("objectId", snappId)
            whereMatchesQuery("snappUser", snappUserQuery)
            whereGreaterThan("unreadCommentsCount", 0)
        }
    }

    fun checkIfSnapExists(plantId: String): ParseQuery<Snapp> {
        val userQuery = ParseQuery.getQuery(User::class.java).whereEqualTo("objectId", ParseUser.getCurrentUser().objectId)
        val expertPlantQuery = ParseQuery.getQuery(Plant::class.java).whereEqualTo("objectId", plantId)
        return ParseQuery.getQuery(Snapp::class.java).apply {
            whereMatchesQuery("snappUser", userQuery)
            // Matches the current user's chats whose expertIdentifiedPlant is the plant with this
            // id.
            whereMatchesQuery("expertIdentifiedPlant", expertPlantQuery)
        }
    }

    fun getFirstSnappComment(snappId: String?, message: String?): ParseQuery<SnappComment> {
        val userQuery = ParseQuery.getQuery(User::class.java)
                .whereEqualTo("objectId", ParseUser.getCurrentUser().objectId)
        val snappQuery = ParseQuery.getQuery(Snapp::class.java).whereEqualTo("objectId", snappId)
        return ParseQuery.getQuery(SnappComment::class.java).apply {
            whereMatchesQuery("snapp", snappQuery)
            whereMatchesQuery("user", userQuery)
            // Matches on the exact text: chat, author and message must all agree, so two identical
            // messages in one chat both match.
            whereEqualTo("comments", message)
        }
    }

    val pendingChats: ParseQuery<Snapp>
        get() {
            val snappUserQuery = ParseQuery.getQuery(User::class.java)
                    .whereEqualTo("objectId", ParseUser.getCurrentUser().objectId)
            return ParseQuery.getQuery(Snapp::class.java).apply {
                whereMatchesQuery("snappUser", snappUserQuery)
                // Keeps only chats with no identified plant yet, so the include has nothing to
                // fill for these rows.
                whereDoesNotExist("expertIdentifiedPlant")
                include("expertIdentifiedPlant")
                orderByDescending("updatedAt")
            }
        }

    val generalComments: ParseQuery<GeneralComments>?
        get() {
            val currentUser = ParseUser.getCurrentUser()
            // Casting the current user to User throws if no user is signed in; a null relation
            // makes the getter return null.
            val generalCommentsRelation = (currentUser as User).generalComments
            return generalCommentsRelation?.query?.orderByAscending("updatedAt")
        }

    fun getGeneralCommentById(commentId: String?): ParseQuery<GeneralComments> {
        // Matches the commentId field, not the Parse objectId.
        return ParseQuery(GeneralComments::class.java).whereEqualTo("commentId", commentId)
    }

}
