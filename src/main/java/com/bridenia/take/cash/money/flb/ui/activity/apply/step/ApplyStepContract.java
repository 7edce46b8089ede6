/*
 * Where ApplyStepPresenter sends the view once the next step is known.
 */
package com.bridenia.take.cash.money.flb.ui.activity.apply.step;

public interface ApplyStepContract {

    interface StepView {
        void gotoMainPage();

        void gotoNextPage();
    }
}
