/*
 * Declares a marker interface with no members.
 */
package com.altarel.plantsnapp.data.entity

interface PremiumEntity
