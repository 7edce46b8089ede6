package com.bridenia.take.cash.money.flb.ui.activity.apply.nextstep;

import android.app.Activity;

/**
 * A page of the larger app that this project does not hold: it opens, nothing more.
 */
public class NextStepActivity extends Activity {
}
