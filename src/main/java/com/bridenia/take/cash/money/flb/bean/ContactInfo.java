/*
 * Read by Gson from the contactInfo object in the data of contact/info: the application's id and
 * key plus two contacts' names and phones. Only getters exist, so values come from parsing alone,
 * and a key absent from the JSON leaves its field null.
 */
package com.bridenia.take.cash.money.flb.bean;

public class ContactInfo {

    private String applyId;
    private String applyKey;
    private String firstContactName;
    private String firstContactPhone;
    private String secondContactName;
    private String secondContactPhone;

    public String getApplyId() {
        return applyId;
    }

    public String getApplyKey() {
        return applyKey;
    }

    public String getFirstContactName() {
        return firstContactName;
    }

    public String getFirstContactPhone() {
        return firstContactPhone;
    }

    public String getSecondContactName() {
        return secondContactName;
    }

    public String getSecondContactPhone() {
        return secondContactPhone;
    }
}
