/*
 * Base screen type: serializable, and each screen must supply a string key.
 */
package com.altarel.plantsnapp.presentation.ui.navigation.screens

import java.io.Serializable

interface Screen : Serializable {
    val screenKey: String
}
