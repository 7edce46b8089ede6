/*
 * Runs ContactInfoActivity under Robolectric against a real HTTP BackendStub and a ContactsStub
 * provider, covering the load, picking, typed entry, submission, routing and leaving. Each test's
 * backend address goes into backend.url, which BasePresenter reads on every post, so the page's
 * worker-thread calls reach it, and their results are asserted after StartApp.await is given the
 * condition they must meet. tap moves the clock a second before each click, so ClickUtils never
 * drops a deliberate repeat.
 */
package com.bridenia.take.cash.money.flb.awzl8cepmnvxo.tm3ergd1dytyhh.tsuen.contactinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.take.cash.money.flb.AppPreferences;
import com.bridenia.take.cash.money.flb.R;
import com.bridenia.take.cash.money.flb.ui.activity.apply.bankinfo.ActBankInfofill;
import com.bridenia.take.cash.money.flb.ui.activity.apply.loan.LoanActivity;
import com.bridenia.take.cash.money.flb.ui.activity.apply.nextstep.NextStepActivity;
import com.bridenia.take.cash.money.flb.ui.activity.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.lib.core.event.PageEvent;
import common.lib.core.util.ClickUtils;
import common.lib.core.util.UserCache;
import stubs.BackendStub;
import stubs.ContactsStub;
import stubs.StartApp;

@RunWith(RobolectricTestRunner.class)
public class ContactInfoActivityTest {

    /**
     * Saved as UserCache.PHONE in setUp; choosing or typing this number as a contact gets the
     * swsbyrxpritgsmrbrrko toast.
     */
    private static final String OWN_PHONE = "9998887777";
    private static final int FIRST_BOX = R.id.yqojbxpsyjachelzubzx;
    private static final int SECOND_BOX = R.id.ipmyiksgmbuwhgwvrmin;
    private static final int SUBMIT = R.id.snziatriexxmhskhzkai;
    private static final int BACK = R.id.vscojltbxrxmqjrvpqnk;
    /**
     * Picking this row leads the tests to enter the contact by hand, as
     * typedContactsAreCheckedThenSubmitted does.
     */
    private static final Uri UNKNOWN_ROW = Uri.parse("content://com.android.contacts/data/99");

    private BackendStub backend;
    private ContactsStub contacts;
    private ConnectivityManager connectivity;
    private ContactInfoActivity page;
    /**
     * Counted only while this test is registered with EventBus, which
     * submittedPairIsStoredThenThePageRoutesOn alone does.
     */
    private int pageEvents;

    @Before
    public void setUp() throws Exception {
        // Steps C then D: a submit removes C, leaving D as the next step.
        useBackend("C", "D");
        contacts = Robolectric.setupContentProvider(ContactsStub.class, ContactsStub.AUTHORITY);
        connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Needs AppPreferences.init to have run when Robolectric created the application.
        AppPreferences.getInstance().putString(UserCache.PHONE, OWN_PHONE);
        ClickUtils.isFastClick(0); // the clock restarts each test: forget the last test's tap
    }

    @After
    public void tearDown() {
        backend.stop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPageEvent(PageEvent event) {
        pageEvents++;
    }

    /** Its record holds a second contact, so that a load shows in slot 2. */
    private void useBackend(String... steps) throws Exception {
        backend = new BackendStub(0, steps);
        backend.record.put("secondContactName", "Maria Santos");
        backend.record.put("secondContactPhone", "9171234567");
        // Set once the server is running, so the page's next post goes to this backend.
        System.setProperty("backend.url", backend.url());
    }

    private void open(Bundle savedState) throws Exception {
        ActivityController<ContactInfoActivity> controller = Robolectric.buildActivity(ContactInfoActivity.class);
        page = (savedState == null ? controller.setup() : controller.setup(savedState)).get();
        // The load is complete once the second contact seeded in useBackend shows in
        // rkzhlquqhmeneqegwsly.
        StartApp.await(() -> text(R.id.rkzhlquqhmeneqegwsly).equals("Maria Santos"));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private View noNetworkView() {
        ViewGroup content = page.findViewById(android.R.id.content);
        // initCommonView adds the no-network view after the layout, so it is the content frame's
        // last child.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private void tap(int id) {
        // A one-second gap makes now - lastClickTime equal WINDOW_MS, which is not below it, so a
        // repeated tap on one view passes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a slot and plays the picker: it hands back the row, or nothing when cancelled. */
    private IntentForResult pick(int box, Uri row) {
        tap(box);
        IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(picker.intent, row == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                row == null ? null : new Intent().setData(row));
        return picker;
    }

    private void assertToast(int stringId) {
        assertEquals(page.getString(stringId), ShadowToast.getTextOfLatestToast());
    }

    private Class<?> nextPage() throws Exception {
        StartApp.await(() -> {
            // peek leaves the intent queued for getNextStartedActivity below, and an intent
            // without a component does not meet the condition.
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        return Class.forName(shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensWithCachedAndLoadedContacts() throws Exception {
        UserCache.setFirstContactName("Ana Cruz");
        open(null);
        assertEquals(page.getString(R.string.wimghvfnyludlhwpfbod), text(R.id.fjchirkaovafmobecmqc));
        assertEquals("Ana Cruz", text(R.id.nvkqbctepzhlykrrkelo));
    }

    @Test
    public void failedLoadIsShown() throws Exception {
        // With the server gone the connection is refused, and BasePresenter hands on e.toString(),
        // hence ConnectException in the toast.
        backend.stop();
        Robolectric.buildActivity(ContactInfoActivity.class).setup();
        StartApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
    }

    @Test
    public void withoutNetworkTheRetryLoadsOnceItIsBack() throws Exception {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page = Robolectric.buildActivity(ContactInfoActivity.class).setup().get();
        // The retry hides the view, then the page, still offline, shows it again.
        noNetworkView().performClick();
        assertEquals(View.VISIBLE, noNetworkView().getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back the retry hides it for good, and the load brings in the second
        // contact.
        noNetworkView().performClick();
        assertEquals(View.GONE, noNetworkView().getVisibility());
        StartApp.await(() -> text(R.id.rkzhlquqhmeneqegwsly).equals("Maria Santos"));
    }

    @Test
    public void pickedContactIsFilteredShownAndCached() throws Exception {
        open(null);
        // The emoji is dropped from the name, and only the digits of "+63 (912) 345-6789" are
        // kept, giving "639123456789".
        IntentForResult picker = pick(FIRST_BOX, contacts.add(1, "Ana 😀 Cruz", "+63 (912) 345-6789"));
        // The picker is asked for phone rows, so the result names one number rather than a whole
        // contact.
        assertEquals("vnd.android.cursor.dir/phone_v2", picker.intent.getType());
        assertEquals("Ana Cruz", text(R.id.nvkqbctepzhlykrrkelo));
        assertEquals("639123456789", text(R.id.undimxenndqbntdihibw));
        open(null);
        assertEquals("639123456789", text(R.id.undimxenndqbntdihibw));
    }

    @Test
    public void pickRules() throws Exception {
        open(null);
        pick(FIRST_BOX, null);
        assertEquals("", text(R.id.undimxenndqbntdihibw));
        pick(FIRST_BOX, contacts.add(1, "Ana", "123456789012345"));
        assertTrue(shown(R.id.huaamcezruyozzqedmpv));
        pick(FIRST_BOX, contacts.add(2, "Me", OWN_PHONE));
        assertToast(R.string.swsbyrxpritgsmrbrrko);
        // 917-123-4567 has the digits of the loaded second contact, 9171234567, so it is refused
        // as a duplicate.
        pick(FIRST_BOX, contacts.add(3, "Maria", "917-123-4567"));
        assertToast(R.string.lbjgizatujybcmqjkwxv);
        pick(FIRST_BOX, contacts.add(4, "Ana", "9123456789"));
        // After 9123456789 is accepted, an 8-digit number is refused with a toast, and the earlier
        // number stays.
        pick(FIRST_BOX, contacts.add(5, "Ben", "12345678"));
        assertToast(R.string.glmjxvodsadymilvwllb);
        assertEquals("9123456789", text(R.id.undimxenndqbntdihibw));
        assertEquals(1, pick(SECOND_BOX, UNKNOWN_ROW).requestCode);
        assertTrue(shown(R.id.dbzowcnechcrseykqgvj));
    }

    @Test
    public void typedContactsAreCheckedThenSubmitted() throws Exception {
        open(null);
        pick(FIRST_BOX, UNKNOWN_ROW);
        pick(SECOND_BOX, UNKNOWN_ROW);
        tap(SUBMIT);
        assertTrue(shown(R.id.pkrofjhwjwhzlncvmzcq));
        ((TextView) page.findViewById(R.id.ooapqhaftezkdurhdcmh)).setText("Ana Cruz");
        TextView firstPhone = page.findViewById(R.id.ndkqlygnpgjjgisdyfeb);
        firstPhone.setText(" 0912345678");
        tap(SUBMIT);
        assertTrue(shown(R.id.qmbcwnghovxzsuhuoyca));
        firstPhone.setText(OWN_PHONE);
        tap(SUBMIT);
        assertToast(R.string.swsbyrxpritgsmrbrrko);
        // The outer spaces are trimmed, so the backend records 9123456789.
        firstPhone.setText(" 9123456789 ");
        ((TextView) page.findViewById(R.id.txrzwoovaakbfkvumsrx)).setText("Ben Reyes");
        ((TextView) page.findViewById(R.id.jhaemjemuvhyppdrswlv)).setText("9171112222");
        tap(SUBMIT);
        StartApp.await(() -> "9123456789".equals(backend.record.get("firstContactPhone")));
        assertEquals("Ben Reyes", backend.record.get("secondContactName"));
    }

    @Test
    public void submittedPairIsStoredThenThePageRoutesOn() throws Exception {
        open(null);
        // Only the first slot is picked; the second contact loaded from the backend fills the
        // other half, which the backend needs non-empty.
        pick(FIRST_BOX, contacts.add(1, "Ana Cruz", "9123456789"));
        tap(SUBMIT);
        // With D next after the submit, the page opens ActBankInfofill and stores D as the apply
        // step.
        assertEquals(ActBankInfofill.class, nextPage());
        assertEquals("Ana Cruz", backend.record.get("firstContactName"));
        assertEquals("D", UserCache.getApplyStep());
        assertFalse(page.isFinishing());
        // The page finishes only after a delay, reached within three seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(page.isFinishing());

        // From here pageEvents counts events from the three submits below, two in all.
        EventBus.getDefault().register(this);
        // With Special_Phone "1" the submit goes to MainActivity and copies uytrtyhone's value
        // into djkvdjkerxdcgr.
        AppPreferences.getInstance().putString("Special_Phone", "1");
        AppPreferences.getInstance().putString("uytrtyhone", "9001");
        assertEquals(MainActivity.class, submitFrom(null));
        assertEquals("9001", AppPreferences.getInstance().getString("djkvdjkerxdcgr", ""));

        AppPreferences.getInstance().putString("Special_Phone", "");
        Bundle restored = new Bundle();
        restored.putString("lv2wwVX", "1");
        // A fresh backend is needed because the last submit removed C; the page loads its new
        // applyId and applyKey on open.
        useBackend("C", "D");
        // With lv2wwVX restored as "1" and Special_Phone cleared, a D step leads to
        // NextStepActivity.
        assertEquals(NextStepActivity.class, submitFrom(restored));
        // With only C, the submit leaves no step, so nextStep answers null and the page goes to
        // MainActivity.
        useBackend("C");
        assertEquals(MainActivity.class, submitFrom(restored));
        assertEquals(2, pageEvents);
    }

    private Class<?> submitFrom(Bundle savedState) throws Exception {
        open(savedState);
        pick(FIRST_BOX, contacts.add(1, "Ana Cruz", "9123456789"));
        tap(SUBMIT);
        return nextPage();
    }

    @Test
    public void submitRefusals() throws Exception {
        open(null);
        pick(FIRST_BOX, contacts.add(1, "Maria Santos", "9123456789"));
        tap(SUBMIT);
        assertToast(R.string.lbjgizatujybcmqjkwxv);
        pick(FIRST_BOX, contacts.add(2, "Ana Cruz", "9123456789"));
        // Changing the key on the server makes the page's loaded key stale; the backend answers
        // 401, and its msg is toasted.
        backend.record.put("applyKey", "another");
        tap(SUBMIT);
        StartApp.await(() -> "Unknown application".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, the submit shows the no-network view, and the record never receives a first
        // contact.
        tap(SUBMIT);
        assertEquals(View.VISIBLE, noNetworkView().getVisibility());
        assertEquals("", backend.record.get("firstContactName"));
    }

    @Test
    public void leavingAsksOnlyAtStepC() throws Exception {
        // At step C leaving asks first; cancel closes the dialog and keeps the page, with no
        // navigation.
        UserCache.setApplyStep("C");
        open(null);
        tap(BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing() || page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        // The hardware back key brings the same dialog, whose confirm leads to LoanActivity and
        // finishes the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = ShadowDialog.getLatestDialog();
        TextView confirm = dialog.findViewById(R.id.confirm);
        assertEquals(page.getString(R.string.dliclszfayufuwentobr), confirm.getText().toString());
        confirm.performClick();
        assertEquals(LoanActivity.class, nextPage());
        assertTrue(page.isFinishing());

        // At step D the back tap leaves for LoanActivity without the dialog.
        UserCache.setApplyStep("D");
        open(null);
        tap(BACK);
        assertEquals(LoanActivity.class, nextPage());
        assertTrue(page.isFinishing());
    }

    @Test
    public void repeatedTapOnOneViewIsIgnored() throws Exception {
        open(null);
        tap(BACK);
        // The second click comes without moving the clock, so ClickUtils drops it, and only one
        // page start is recorded.
        page.findViewById(BACK).performClick();
        assertEquals(LoanActivity.class, nextPage());
        assertNull(shadowOf(page).getNextStartedActivity());
        // Another view's id is accepted at once, since only a repeat on the same id is held back.
        assertFalse(ClickUtils.isFastClick(SUBMIT));
    }
}
