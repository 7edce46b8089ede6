package com.bridenia.take.cash.money.flb.ui.activity.apply.loan;

import android.app.Activity;

/**
 * A page of the larger app that this project does not hold: it opens, nothing more.
 */
public class LoanActivity extends Activity {
}
