/*
 * The data object of contact/info's answer, holding the contactInfo record.
 */
package com.bridenia.take.cash.money.flb.bean;

public class ContactInfoData {

    private ContactInfo contactInfo;

    public ContactInfo getContactInfo() {
        return contactInfo;
    }
}
