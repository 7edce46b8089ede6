package com.bridenia.take.cash.money.flb.ui.activity.apply.bankinfo;

import android.app.Activity;

/**
 * A page of the larger app that this project does not hold: it opens, nothing more.
 */
public class ActBankInfofill extends Activity {
}
