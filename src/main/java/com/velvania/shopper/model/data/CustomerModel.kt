/*
 * Holds one customer's profile as a mutable data class whose fields all have defaults, so an empty
 * instance can be built and then filled in field by field; Kotlin derives equals, hashCode and
 * copy from every constructor field.
 */
package com.velvania.shopper.model.data

import com.velvania.shopper.AppPreferences
import java.util.HashMap

/**
 * Country reads AppPreferences.countryGeoCode each time an instance is built without one. Each
 * instance gets its own extraFields HashMap, but copy() shares that map with the copy unless a new
 * one is passed. Kvkk defaults to the string "-1" and KvkkApprovalTime to "0".
 */
data class CustomerModel (
    var Name: String = "",
    var Surname: String = "",
    var Email: String = "",
    var Gender: String = "",
    var Birthdate: String = "",
    var BirthdateTimeStamp: Long = 0,
    var Phone: String = "",
    var Mobile: String = "",
    var OfficePhone: String = "",
    var Address: String = "",
    var Postcode: String = "",
    var CityCode: String = "",
    var City: String = "",
    var Town: String = "",
    var TownCode: String = "",
    var Country: String = AppPreferences.countryGeoCode,
    var District: String = "",
    var TaxOffice: String = "",
    var TaxNo: String = "",
    var CompanyName: String = "",
    var IdentityNo: String = "",
    var Field1: String = "",
    var Field2: String = "",
    var Field3: String = "",
    var Field4: String = "",
    var Field5: String = "",
    var Field6: String = "",
    var Field7: String = "",
    var Field8: String = "",
    var Field9: String = "",
    var Field10: String = "",
    var Field11: String = "",
    var Field12: String = "",
    var Field13: String = "",
    var Field14: String = "",
    var Field15: String = "",
    var Password: String = "",
    var PasswordAgain: String = "",
    var extraFields: HashMap<String, String> = HashMap(),
    var Kvkk: String = "-1",
    var KvkkApprovalTime: String = "0"
        )
