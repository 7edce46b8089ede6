/*
 * Turns the contacts page's load and submit into BasePresenter.post calls, each routing its parsed
 * answer or failure text to the attached view.
 */
package com.bridenia.take.cash.money.flb.awzl8cepmnvxo.tm3ergd1dytyhh.tsuen.contactinfo;

import com.bridenia.take.cash.money.flb.base.BasePresenter;
import com.bridenia.take.cash.money.flb.bean.BaseResponse;
import com.bridenia.take.cash.money.flb.bean.ContactInfoData;
import com.google.gson.reflect.TypeToken;

public class ContactInfoPresenter extends BasePresenter<ContactInfoContract.IView> {

    public void loadContactInfo() {
        // The anonymous TypeToken keeps the generic argument, so Gson builds data as
        // ContactInfoData instead of a map.
        post("contact/info", new TypeToken<BaseResponse<ContactInfoData>>() { }.getType(),
                mView::onApplyInfoLoaded, mView::showMessage);
    }

    public void submitContacts(String applyId, String applyKey, String firstName, String firstPhone,
                               String secondName, String secondPhone) {
        // mView is read when these method references are made, so attachView must come first; the
        // fields go as name, value pairs.
        post("contact/submit", BaseResponse.class, mView::onSubmitResult, mView::showMessage,
                "applyId", applyId, "applyKey", applyKey,
                "firstContactName", firstName, "firstContactPhone", firstPhone,
                "secondContactName", secondName, "secondContactPhone", secondPhone);
    }
}
