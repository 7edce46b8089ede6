/*
 * Callbacks that ContactInfoPresenter calls on the main thread: the parsed load answer, the submit
 * answer, or a failure's text for showMessage.
 */
package com.bridenia.take.cash.money.flb.awzl8cepmnvxo.tm3ergd1dytyhh.tsuen.contactinfo;

import android.content.Context;

import com.bridenia.take.cash.money.flb.bean.BaseResponse;
import com.bridenia.take.cash.money.flb.bean.ContactInfoData;

public interface ContactInfoContract {

    interface IView {
        void onApplyInfoLoaded(BaseResponse<ContactInfoData> result);

        void onSubmitResult(BaseResponse result);

        void showMessage(String msg);

        Context getContext();
    }
}
