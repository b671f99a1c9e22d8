/*
 * Holds care information for one genus as a Parse "GenusCareInfo" row. The row has several text
 * fields, a pointer to its GenusPlants, a pointer to a CareIcon, and two array columns. Every
 * property reads one column and writes it back, and each setter removes the column when given
 * null, so the row never stores an explicit null. Some property names differ from their columns:
 * genus uses "genusId", months uses "monthId" and careIcon uses "icon". Queries on this class must
 * use the column names.
 */
package com.altarel.plantsnapp.data.entity

import com.parse.ParseClassName
import com.parse.ParseObject
import org.json.JSONArray

@ParseClassName("GenusCareInfo")
class GenusCareInfo : ParseObject() {

    var alexa: String?
        get() = getString("alexa")
        set(name) {
            // A null value removes the key instead of putting null; every setter below follows the
            // same rule.
            if (name != null) {
                put("alexa", name)
            } else {
                remove("alexa")
            }
        }

    var careField1: String?
        get() = getString("careField1")
        set(name) {
            if (name != null) {
                put("careField1", name)
            } else {
                remove("careField1")
            }
        }

    var careField2: String?
        get() = getString("careField2")
        set(name) {
            if (name != null) {
                put("careField2", name)
            } else {
                remove("careField2")
            }
        }

    var careField3: String?
        get() = getString("careField3")
        set(name) {
            if (name != null) {
                put("careField3", name)
            } else {
                remove("careField3")
            }
        }

    var genus: GenusPlants?
        get() {
            // Reads the pointer stored under "genusId"; the as? cast returns null when it is
            // absent or is not a GenusPlants.
            return getParseObject("genusId") as? GenusPlants
        }
        set(genusId) {
            if (genusId != null) {
                put("genusId", genusId)
            } else {
                remove("genusId")
            }
        }

    var careDescription: String?
        get() = getString("careDescription")
        set(name) {
            if (name != null) {
                put("careDescription", name)
            } else {
                remove("careDescription")
            }
        }

    var careDetails: String?
        get() = getString("careDetails")
        set(name) {
            if (name != null) {
                put("careDetails", name)
            } else {
                remove("careDetails")
            }
        }

    /**
     * The array kept in the "monthId" column is returned as stored; nothing here checks the type
     * of its elements.
     */
    var months: JSONArray?
        get() = getJSONArray("monthId")
        set(monthsArray) {
            if (monthsArray != null) {
                put("monthId", monthsArray)
            } else {
                remove("monthId")
            }
        }

    var regions: JSONArray?
        get() = getJSONArray("regions")
        set(regionsArray) {
            if (regionsArray != null) {
                put("regions", regionsArray)
            } else {
                remove("regions")
            }
        }

    var careIcon: CareIcon?
        get() {
            // Null when the "icon" column is missing or does not hold a CareIcon.
            return getParseObject("icon") as? CareIcon
        }
        set(icon) {
            if (icon != null) {
                put("icon", icon)
            } else {
                remove("icon")
            }
        }

}
