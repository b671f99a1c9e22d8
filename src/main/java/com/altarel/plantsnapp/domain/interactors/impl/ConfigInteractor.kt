/*
 * Serves app settings from Parse in two ways: the AppParameters object as given by the manager,
 * and a single boolean flag read from the Parse config.
 */
package com.altarel.plantsnapp.domain.interactors.impl

import com.altarel.plantsnapp.data.entity.AppParameters
import com.altarel.plantsnapp.data.manager.IParseManager
import com.altarel.plantsnapp.domain.interactors.IConfigInteractor
import io.reactivex.Single
import javax.inject.Inject

class ConfigInteractor @Inject constructor(
        private val parseManager: IParseManager
) : IConfigInteractor{

    override fun getAppParams(): Single<AppParameters> {
        return parseManager.getAppParams()
    }

    override fun getPromoCodeHideProperty(): Single<Boolean> {
        // ParseConfig.getBoolean returns false when the key is missing or not a boolean, so promo
        // codes stay visible unless the flag is set to true.
        return parseManager.getParseConfig()
                .map { it.getBoolean("hidePromoCodes") }
    }
}
