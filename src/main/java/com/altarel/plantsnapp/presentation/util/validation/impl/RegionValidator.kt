/*
 * Checks a region name against a list of Region entries; validate accepts any string, so the
 * actual check is validateRegion.
 */
package com.altarel.plantsnapp.presentation.util.validation.impl

import com.altarel.plantsnapp.data.entity.Region
import com.altarel.plantsnapp.presentation.util.validation.ValidationMessage
import com.altarel.plantsnapp.presentation.util.validation.Validator

class RegionValidator(private var mMessage: ValidationMessage?) : Validator<String> {

    override fun validate(value: String, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        return true
    }

    fun validateRegion(regions: List<Region>?, regionName: String, onError: ((ValidationMessage?) -> Unit)?): Boolean {
        // The match on regionName is exact and case sensitive.
        val regionsForName = regions?.filter { it.regionName == regionName }
        // With a null list the filter result is null, the test is not true, and the name is
        // accepted; only a non-null list with no match fails.
        if (regionsForName?.isEmpty() == true) {
            onError?.invoke(getValidationMessage())
            return false
        }

        return true
    }

    override fun setValidationMessage(message: ValidationMessage?) {
        mMessage = message
    }

    override fun getValidationMessage(): ValidationMessage? {
        return mMessage
    }

}
