/*
 * Gets its view and a Context through the constructor rather than BaseMvpActivity's reflection,
 * and shows failures as its own short toasts.
 */
package com.bridenia.take.cash.money.flb.ui.activity.apply.step;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.bridenia.take.cash.money.flb.base.BasePresenter;
import com.bridenia.take.cash.money.flb.bean.BaseResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Asks the backend for the application's next step: with one left the view goes to the next page,
 * with none to the main page.
 */
public class ApplyStepPresenter extends BasePresenter<ApplyStepContract.StepView> {

    private final Context context;

    public ApplyStepPresenter(ApplyStepContract.StepView view, Context context) {
        attachView(view);
        this.context = context;
    }

    public void checkNextStep() {
        // The answer picks the branch: code "200" with data "D" goes to the next page, "200" with
        // null or "" data goes to the main page, and any other code, such as "401", toasts its
        // msg.
        post("apply/nextStep", new TypeToken<BaseResponse<String>>() { }.getType(), (BaseResponse<String> result) -> {
            // Comparing from the constant sends a null code to the message branch instead of
            // throwing.
            if (!"200".equals(result.getCode())) {
                showMessage(result.getMsg());
            } else if (TextUtils.isEmpty(result.getData())) {
                mView.gotoMainPage();
            } else {
                mView.gotoNextPage();
            }
        }, this::showMessage);
    }

    private void showMessage(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
