/*
 * getFieldTypeByKey maps a field key to one of these by name with case ignored. A constant's name
 * must therefore match the server's field key apart from case, or that field is read as Empty.
 */
package com.velvania.shopper.model.enum_

/**
 * What a customer form field holds, named after the field keys (the CustomerModel properties).
 * Field1..Field15 are all CustomField; Empty stands for a missing or unknown key.
 */
enum class CustomerFieldType {
    Name,
    Surname,
    Email,
    Gender,
    Birthdate,
    Phone,
    Mobile,
    OfficePhone,
    Address,
    Postcode,
    Country,
    City,
    Town,
    District,
    TaxOffice,
    TaxNo,
    CompanyName,
    IdentityNo,
    CustomField,
    Password,
    PasswordAgain,
    Empty
}
