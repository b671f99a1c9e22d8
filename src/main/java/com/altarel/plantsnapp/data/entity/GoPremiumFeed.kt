/*
 * Marker type implementing PremiumEntity that carries no data of its own.
 */
package com.altarel.plantsnapp.data.entity

class GoPremiumFeed : PremiumEntity {
}
