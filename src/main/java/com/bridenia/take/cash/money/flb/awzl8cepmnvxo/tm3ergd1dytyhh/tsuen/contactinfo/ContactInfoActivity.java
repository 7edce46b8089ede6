/*
 * Collects two contacts for an application step and submits them. initData fills the labels from
 * UserCache, then asks mPresenter to load the server copy, which overwrites any non-empty fields
 * and supplies applyId and applyKey. Each contact is either picked from the system phone picker
 * (request code 0 or 1), checked in onActivityResult and written to its labels and UserCache, or
 * typed into inputs when its selected view is hidden. submitInfo checks both contacts and rejects
 * duplicates before sending them through mPresenter.submitContacts. onSubmitResult then opens the
 * next screen and finishes shortly after; the back button and back key both go through
 * showExitDialog.
 */
package com.bridenia.take.cash.money.flb.awzl8cepmnvxo.tm3ergd1dytyhh.tsuen.contactinfo;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.bridenia.take.cash.money.flb.AppPreferences;
import com.bridenia.take.cash.money.flb.R;
import com.bridenia.take.cash.money.flb.ui.activity.apply.bankinfo.ActBankInfofill;
import com.bridenia.take.cash.money.flb.ui.activity.apply.nextstep.NextStepActivity;
import com.bridenia.take.cash.money.flb.ui.activity.apply.step.ApplyStepPresenter;
import com.bridenia.take.cash.money.flb.ui.activity.apply.step.ApplyStepContract;
import com.bridenia.take.cash.money.flb.ui.activity.apply.loan.LoanActivity;
import com.bridenia.take.cash.money.flb.ui.activity.main.MainActivity;
import com.bridenia.take.cash.money.flb.dialog.ConfirmDialog;
import com.bridenia.take.cash.money.flb.base.BaseMvpActivity;
import com.bridenia.take.cash.money.flb.bean.ContactInfoData;
import com.bridenia.take.cash.money.flb.bean.ContactInfo;
import com.bridenia.take.cash.money.flb.bean.BaseResponse;

import common.lib.core.util.UserCache;
import common.lib.core.util.CustomEditText;
import common.lib.core.util.ClickUtils;
import common.lib.core.util.NameUtils;

import common.lib.core.event.PageEvent;
import common.lib.core.event.AppEventBus;

/**
 * 联系人信息
 */
public class ContactInfoActivity extends BaseMvpActivity<ContactInfoContract.IView, ContactInfoPresenter> implements ContactInfoContract.IView, ApplyStepContract.StepView {


    @BindView(R.id.vdkhozlnfnybydpfsshx)
    RelativeLayout rootLayout;

    @BindView(R.id.fjchirkaovafmobecmqc)
    TextView titleText;

    /**
     * Each contact has two forms: a picked form, made of this selected view with its name and
     * phone labels, and a typed form, made of the name and phone inputs. submitInfo reads the
     * labels while the selected view is visible and reads the inputs otherwise.
     */
    @BindView(R.id.xuobpsltfbjfqipaokpt)
    View firstContactSelectedView;

    @BindView(R.id.kdnswfssvtjyhxsxisrk)
    View firstContactEmptyView;

    @BindView(R.id.iojyyjrritcgdtovltjm)
    View secondContactSelectedView;

    @BindView(R.id.dbzowcnechcrseykqgvj)
    View secondContactEmptyView;

    @BindView(R.id.rhvccjzarnwljiyjyzio)
    View firstContactNameLayout;

    @BindView(R.id.xtopgwoicebyawcrxtsp)
    View secondContactNameLayout;

    /**
     * These error views and backgrounds belong to the typed form; submitInfo shows them when a
     * typed name or phone fails its checks.
     */
    @BindView(R.id.pkrofjhwjwhzlncvmzcq)
    View firstContactNameErrorView;

    @BindView(R.id.kckrrikdrrsjzhrkficj)
    View firstContactNameBg;

    @BindView(R.id.ooapqhaftezkdurhdcmh)
    CustomEditText firstContactNameInput;

    @BindView(R.id.ndkqlygnpgjjgisdyfeb)
    CustomEditText firstContactPhoneInput;


    @BindView(R.id.qmbcwnghovxzsuhuoyca)
    View firstContactPhoneErrorView;

    @BindView(R.id.qmoejxarfzrdlpkdmjkq)
    View firstContactPhoneBg;

    @BindView(R.id.ozilcrreotehyniwotms)
    View secondContactNameErrorView;

    @BindView(R.id.oawmrkwjoxrpfcxtnfbd)
    View secondContactNameBg;

    @BindView(R.id.txrzwoovaakbfkvumsrx)
    CustomEditText secondContactNameInput;

    @BindView(R.id.jhaemjemuvhyppdrswlv)
    CustomEditText secondContactPhoneInput;

    @BindView(R.id.yephjdbzefnykcpodzsr)
    View secondContactPhoneErrorView;

    @BindView(R.id.jvzwpebubyuvfrqorihc)
    View secondContactPhoneBg;


    /**
     * These labels get their text from UserCache, the load response or a picked contact. The two
     * name labels share nameTextWatcher, which clears the picked-form error state once a name
     * appears.
     */
    @BindView(R.id.nvkqbctepzhlykrrkelo)
    TextView firstContactNameText;

    @BindView(R.id.undimxenndqbntdihibw)
    TextView firstContactPhoneText;

    @BindView(R.id.rkzhlquqhmeneqegwsly)
    TextView secondContactNameText;

    @BindView(R.id.quldjjgezdnqlqpqmoan)
    TextView secondContactPhoneText;


    /**
     * Tapping this background opens the picker with request code 0, and tapping the second
     * contact's background uses code 1. Failures set one drawable on it and successes set the
     * other.
     */
    @BindView(R.id.yqojbxpsyjachelzubzx)
    View firstContactErrorBg;

    @BindView(R.id.huaamcezruyozzqedmpv)
    TextView firstContactErrorText;

    @BindView(R.id.ipmyiksgmbuwhgwvrmin)
    View secondContactErrorBg;

    @BindView(R.id.voszoxshstamvpxojfyt)
    TextView secondContactErrorText;

    private boolean canSubmitFirst = true;
    private boolean canSubmitSecond = true;
    /**
     * A step presenter separate from mPresenter, built with this activity as its StepView. It is
     * used only after a successful submit when intentExtra is non-empty, through checkNextStep.
     */
    private ApplyStepPresenter presenter;
    /**
     * Raw name and digits-only phone from the most recent pick. The labels and UserCache receive
     * the name after NameUtils.filterName.
     */
    private String firstContactName, firstContactPhone;
    private String secondContactName, secondContactPhone;
    /**
     * The user's own number from UserCache. A contact phone equal to it is rejected, both when
     * picked and when typed.
     */
    private String myPhone = "";
    /**
     * Set only from the saved-instance bundle. When empty, a successful submit goes straight to
     * the bank info page; when set, it goes through presenter.checkNextStep.
     */
    private String intentExtra = "";
    /**
     * Both keys stay empty until onApplyInfoLoaded receives a "200" response, and are passed to
     * submitContacts as they are.
     */
    private String applyId = "";
    private String applyKey = "";

    @Override
    public int getLayoutId() {
        return R.layout.mfnpejyfnwmricxbqwhz;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // Cached values go into the labels before the load starts, so the server values can
        // overwrite them when they arrive.
        fillCachedInfo();
        if (isNetworkConnected()) {
            mPresenter.loadContactInfo();
        } else {
            showNoNetwork();
        }
        // An empty default leaves specialPhone non-null, so the "1" comparison in onSubmitResult
        // simply fails when nothing is stored.
        specialPhone = AppPreferences.getInstance().getString("Special_Phone", "");
        myPhone = UserCache.getPhone();

        if (savedInstanceState != null) {
            intentExtra = savedInstanceState.getString("lv2wwVX");
        }

        presenter = new ApplyStepPresenter(this, getContext());
    }

    /**
     * Repeats the initial load with the same connectivity check, so a retry without a connection
     * shows the no-network state again.
     */
    @Override
    public void onRetry() {
        if (isNetworkConnected()) {
            mPresenter.loadContactInfo();
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void initView() {
        titleText.setText(getString(R.string.wimghvfnyludlhwpfbod));

        ImmersionBar.with(this).keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f).init();

        initCommonView();
        // One watcher serves both name labels, and every change re-checks both of them.
        secondContactNameText.addTextChangedListener(nameTextWatcher);
        firstContactNameText.addTextChangedListener(nameTextWatcher);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match pickContact: 0 fills the first contact and 1 fills the second. A
        // null intent, as when the picker is cancelled, returns early. Every early return skips
        // the super call at the end.
        switch (requestCode) {
            case 0:
                if (data == null) {
                    return;
                }
                // 获取联系人的Uri
                Uri contactsUri = data.getData();
                String[] contact = readContact(contactsUri);
                // readContact returns null when the name or number is missing. The first contact
                // is then switched to its typed form by hiding the selected view and showing the
                // empty one.
                if (contact == null) {
                    firstContactSelectedView.setVisibility(View.GONE);
                    firstContactEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                firstContactName = contact[0];
                firstContactPhone = contact[1];
                // Characters other than digits are dropped. For example, "+63 (912) 345-6789"
                // becomes "639123456789", which is 12 characters.
                firstContactPhone = firstContactPhone.replaceAll("[^0-9]", "");
                // A picked number must be 9 to 14 characters after filtering, so the 12-character
                // example above passes and a 15-character one is rejected. Manually typed numbers
                // in submitInfo follow a different rule: 10 to 20 characters, with no leading 0.
                if (TextUtils.isEmpty(firstContactName) || TextUtils.isEmpty(firstContactPhone)
                        || firstContactPhone.length() < 9 || firstContactPhone.length() > 14) {
                    // A bad pick with no earlier number on the label shows the inline error. When
                    // a valid earlier pick is already shown, the pick is kept and only a toast
                    // appears.
                    if (TextUtils.isEmpty(getTextString(firstContactPhoneText))) {
                        firstContactErrorText.setText(R.string.rfakgqccecunwqdhvaof);
                        firstContactErrorText.setVisibility(View.VISIBLE);
                        firstContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                    } else {
                        firstContactErrorText.setVisibility(View.GONE);
                        firstContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zijqwtxbnrerymvyvbki));
                        showToast(getString(R.string.glmjxvodsadymilvwllb));
                    }
                    return;
                }
                // The else branch clears the error text and restores the normal background for an
                // accepted name.
                if (TextUtils.isEmpty(firstContactName)) {
                    firstContactErrorText.setText(R.string.rfakgqccecunwqdhvaof);
                    firstContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                    firstContactErrorText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    firstContactErrorText.setVisibility(View.GONE);
                    firstContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zijqwtxbnrerymvyvbki));
                }
                // Exact string match on digits only. For example, myPhone "9123456789" matches a
                // picked "912-345-6789", but not "+63 912 345 6789", which becomes "639123456789".
                if (firstContactPhone.equals(myPhone)) {
                    showToast(getResources().getText(R.string.swsbyrxpritgsmrbrrko).toString());
                    return;
                }

                // Checked only when the second contact already shows a name or phone. The new
                // digits-only number must differ from the second phone label, so picking the same
                // person for both slots is rejected with a toast.
                if ((!TextUtils.isEmpty(secondContactNameText.getText().toString().trim())
                        || !TextUtils.isEmpty(secondContactPhoneText.getText().toString().trim()))
                        && firstContactPhone.equals(secondContactPhoneText.getText().toString().trim())) {
                    showToast(getResources().getText(R.string.lbjgizatujybcmqjkwxv).toString());
                    return;
                }

                // The filtered name is both shown and cached, and the phone is cached digits-only,
                // so fillCachedInfo later restores the same values.
                String filteredName = NameUtils.filterName(firstContactName);
                firstContactNameText.setText(filteredName);
                firstContactNameLayout.setVisibility(View.VISIBLE);
                UserCache.setFirstContactName(filteredName);

                firstContactPhoneText.setText(firstContactPhone);
                UserCache.setFirstContactPhone(firstContactPhone);


                break;
            // Mirrors case 0 for the second contact, comparing against the first contact's labels
            // in the duplicate check.
            case 1:
                if (data == null) {
                    return;
                }
                // 获取联系人的Uri
                contactsUri = data.getData();
                contact = readContact(contactsUri);
                if (contact == null) {
                    secondContactSelectedView.setVisibility(View.GONE);
                    secondContactEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                secondContactName = contact[0];
                secondContactPhone = contact[1];
                secondContactPhone = secondContactPhone.replaceAll("[^0-9]", "");
                if (TextUtils.isEmpty(secondContactName) || TextUtils.isEmpty(secondContactPhone)
                        || secondContactPhone.length() < 9 || secondContactPhone.length() > 14) {
                    if (TextUtils.isEmpty(getTextString(secondContactPhoneText))) {
                        secondContactErrorText.setText(R.string.rfakgqccecunwqdhvaof);
                        secondContactErrorText.setVisibility(View.VISIBLE);
                        secondContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                    } else {
                        secondContactErrorText.setVisibility(View.GONE);
                        secondContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zijqwtxbnrerymvyvbki));
                        showToast(getString(R.string.glmjxvodsadymilvwllb));
                    }
                    return;
                }
                if (TextUtils.isEmpty(secondContactName)) {
                    secondContactErrorText.setText(R.string.rfakgqccecunwqdhvaof);
                    secondContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                    secondContactErrorText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    secondContactErrorText.setVisibility(View.GONE);
                    secondContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zijqwtxbnrerymvyvbki));
                }
                if (secondContactPhone.equals(myPhone)) {
                    showToast(getResources().getText(R.string.swsbyrxpritgsmrbrrko).toString());
                    return;
                }

                // The same duplicate rule as case 0 with the roles swapped: the new second phone
                // must differ from the first contact's phone label.
                if ((!TextUtils.isEmpty(firstContactNameText.getText().toString().trim())
                        || !TextUtils.isEmpty(firstContactPhoneText.getText().toString().trim()))
                        && secondContactPhone.equals(firstContactPhoneText.getText().toString().trim())) {
                    showToast(getResources().getText(R.string.lbjgizatujybcmqjkwxv).toString());
                    return;
                }
                filteredName = NameUtils.filterName(secondContactName);
                secondContactNameText.setText(filteredName);
                secondContactNameLayout.setVisibility(View.VISIBLE);
                UserCache.setSecondContactName(filteredName);

                secondContactPhoneText.setText(secondContactPhone);
                UserCache.setSecondContactPhone(secondContactPhone);


                break;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onBack() {
        // Routes the screen's back action through the same confirmation used by the hardware back
        // key.
        showExitDialog();
    }

    private void fillCachedInfo() {
        // Each of the four cached values is restored on its own, so a cached phone without a name
        // fills only the phone label. A cached name also reveals its layout and clears that
        // contact's error state.
        if (!TextUtils.isEmpty(UserCache.getFirstContactName())) {
            firstContactNameText.setText(UserCache.getFirstContactName());
            firstContactNameLayout.setVisibility(View.VISIBLE);
            firstContactErrorText.setVisibility(View.GONE);
            firstContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zijqwtxbnrerymvyvbki));

        }
        if (!TextUtils.isEmpty(UserCache.getFirstContactPhone())) {
            firstContactPhoneText.setText(UserCache.getFirstContactPhone());
        }
        if (!TextUtils.isEmpty(UserCache.getSecondContactName())) {
            secondContactNameText.setText(UserCache.getSecondContactName());
            secondContactNameLayout.setVisibility(View.VISIBLE);
            secondContactErrorText.setVisibility(View.GONE);
            secondContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zijqwtxbnrerymvyvbki));
        }
        if (!TextUtils.isEmpty(UserCache.getSecondContactPhone())) {
            secondContactPhoneText.setText(UserCache.getSecondContactPhone());
        }
    }


    private void showExitDialog() {
        // Only when the stored apply step is "C" does the user confirm before leaving. Cancel
        // dismisses the dialog and stays on the screen; confirm opens the loan page and finishes.
        // Any other step leaves at once.
        if ("C".equals(UserCache.getApplyStep())) {

            ConfirmDialog dialog = new ConfirmDialog(this, R.style.bt233grf43det43);
            // Touches outside the dialog do not close it, so one of the two buttons must be
            // chosen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelButton(getResources().getText(R.string.laefjrjtikkimrdsguln).toString(), new ConfirmDialog.OnCancelClickListener() {
                @Override
                public void onCancel(ConfirmDialog dialog) {
                    dialog.dismiss();

                }
            });
            dialog.setConfirmButton(getResources().getText(R.string.dliclszfayufuwentobr).toString(), new ConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onConfirm(ConfirmDialog dialog) {
                    dialog.dismiss();

                    gotoLoanPage();
                }
            });
            dialog.show();
        } else {
            gotoLoanPage();
        }
    }

    /**
     * 读取所选联系人的姓名和号码，任一为空时返回 null
     */
    @SuppressLint("Range")
    private String[] readContact(Uri uri) {
        String contact[] = new String[2];
        String number = null;
        String name = null;


        // 获取内容解析者
        ContentResolver contentResolver = getContentResolver();
        // Queries all columns of the picked phone row. If the query returns null, moveToNext
        // throws a NullPointerException that the catch swallows, and the empty-name check below
        // then returns null.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        try {
            // With several rows, the last row's number and name win.
            while (cursor.moveToNext()) {
                number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
                name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            return null;
        }
        contact[0] = name;
        // 去掉连字符
        number = number.replaceAll("-", "");
        contact[1] = number;
        return contact;

    }

    /**
     * Checks the first contact and then the second, each in whichever form is visible, stopping at
     * the first failure with that field marked. In the picked form only the name label must be
     * non-empty and the phone label is taken as shown. The typed form also checks the phone's
     * length, its leading digit and the user's own number.
     */
    private void submitInfo() {
        String firstName, firstPhone, secondName, secondPhone;
        if (firstContactSelectedView.getVisibility() == View.VISIBLE) {

            if (!isNotEmpty(firstContactNameText.getText().toString())) {
                firstContactErrorText.setVisibility(View.VISIBLE);
                firstContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                firstContactErrorText.setText(R.string.nhkcnsjyquaubjvbmcel);
                return;
            }
            firstName = firstContactNameText.getText().toString().trim();
            firstPhone = firstContactPhoneText.getText().toString().trim();
        } else {
            if (!isNotEmpty(firstContactNameInput.getText().toString())) {
                firstContactNameErrorView.setVisibility(View.VISIBLE);
                firstContactNameBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                return;
            }
            firstName = firstContactNameInput.getText().toString().trim();
            firstPhone = firstContactPhoneInput.getText().toString().trim();
            // A typed phone must be 10 to 20 characters and must not start with 0. For example,
            // "9123456789" passes, while "09123456789" fails on the leading 0 and "912345678" is
            // too short.
            if (TextUtils.isEmpty(firstPhone) || firstPhone.length() < 10 || firstPhone.length() > 20 || firstPhone.startsWith("0")) {
                firstContactPhoneErrorView.setVisibility(View.VISIBLE);
                firstContactPhoneBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                return;
            }
            if (firstPhone.equals(myPhone)) {
                showToast(getResources().getText(R.string.swsbyrxpritgsmrbrrko).toString());
                firstContactPhoneErrorView.setVisibility(View.VISIBLE);
                firstContactPhoneBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                return;
            }
        }
        if (secondContactSelectedView.getVisibility() == View.VISIBLE) {
            if (!isNotEmpty(secondContactNameText.getText().toString())) {
                secondContactErrorText.setText(R.string.dilzfgxwuhtfndlxhzzt);
                secondContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                secondContactErrorText.setVisibility(View.VISIBLE);
                return;
            }
            secondName = secondContactNameText.getText().toString().trim();
            secondPhone = secondContactPhoneText.getText().toString().trim();
        } else {
            if (!isNotEmpty(secondContactNameInput.getText().toString())) {
                secondContactNameErrorView.setVisibility(View.VISIBLE);
                secondContactNameBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                return;
            }
            secondName = secondContactNameInput.getText().toString().trim();
            secondPhone = secondContactPhoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(secondPhone) || secondPhone.length() < 10 || secondPhone.length() > 20 || secondPhone.startsWith("0")) {
                secondContactPhoneErrorView.setVisibility(View.VISIBLE);
                secondContactPhoneBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                return;
            }
            if (secondPhone.equals(myPhone)) {
                showToast(getResources().getText(R.string.swsbyrxpritgsmrbrrko).toString());
                secondContactPhoneErrorView.setVisibility(View.VISIBLE);
                secondContactPhoneBg.setBackground(getResources().getDrawable(R.drawable.zrqwuglrivmxyruhclrw));
                return;
            }
        }

        // Rejects equal names or equal phones after trimming. Comparison is case-sensitive, so
        // "Ana" and "ana" count as different.
        if (secondName.equals(firstName) || secondPhone.equals(firstPhone)) {
            showToast(getResources().getText(R.string.lbjgizatujybcmqjkwxv).toString());
            return;
        }

        if (isNetworkConnected()) {
            // Sends applyId and applyKey as loaded; they are empty strings if the load has not yet
            // succeeded.
            mPresenter.submitContacts(applyId, applyKey, firstName, firstPhone, secondName, secondPhone);
        } else {
            showNoNetwork();
        }
    }


    @OnClick({R.id.vscojltbxrxmqjrvpqnk, R.id.yqojbxpsyjachelzubzx, R.id.rhvccjzarnwljiyjyzio, R.id.xtopgwoicebyawcrxtsp, R.id.ipmyiksgmbuwhgwvrmin, R.id.snziatriexxmhskhzkai})
    public void onClick(View v) {
        // Returns early when ClickUtils.isFastClick reports true for this view's id, so rapid
        // repeat taps do nothing.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.vscojltbxrxmqjrvpqnk:
                onBack();
                break;
            // Both the first contact's error background and its name layout open the picker for
            // slot 0. The second contact's pair opens slot 1.
            case R.id.yqojbxpsyjachelzubzx:
            case R.id.rhvccjzarnwljiyjyzio:
                pickContact(0);
                break;
            case R.id.xtopgwoicebyawcrxtsp:
            case R.id.ipmyiksgmbuwhgwvrmin:
                pickContact(1);
                break;
            case R.id.snziatriexxmhskhzkai:
                submitInfo();
                break;
        }
    }

    /**
     * requestcode 标记是谁的intent
     */
    public void pickContact(int requestcode) {
        // 跳到系统的联系人列表
        Intent intent = new Intent();
        // Asks for a phone-kind item, so the returned URI points at a phone row whose NUMBER and
        // DISPLAY_NAME readContact can read. The request code comes back to onActivityResult to
        // pick the slot.
        intent.setAction(Intent.ACTION_PICK);
        intent.setType(Phone.CONTENT_TYPE);
        startActivityForResult(intent, requestcode);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself; initData passes it when building the ApplyStepPresenter.
        return this;
    }

    @Override
    public void onApplyInfoLoaded(BaseResponse<ContactInfoData> result) {
        // A response arriving after the activity has begun finishing is ignored.
        if (isFinishing()) {
            return;
        }

        if (result != null) {
            String code = result.getCode();
            // Only code "200" is applied. A null data object or null contact info ends the method
            // silently, other codes show the server message, and a null result does nothing.
            if ("200".equals(code)) {
                ContactInfoData data = result.getData();
                if (data == null) {
                    return;
                }
                if (data.getContactInfo() == null) {
                    return;
                }
                ContactInfo info = data.getContactInfo();
                // The keys are stored before the fields, so submit has them even if every contact
                // field below is empty.
                applyId = info.getApplyId();
                applyKey = info.getApplyKey();
                //初始化信息：
                if (isNotEmpty(info.getFirstContactName())) {
                    firstContactNameText.setText(info.getFirstContactName());
                    firstContactNameLayout.setVisibility(View.VISIBLE);
                }
                if (isNotEmpty(info.getFirstContactPhone())) {
                    firstContactPhoneText.setText(info.getFirstContactPhone());
                }
                if (isNotEmpty(info.getSecondContactName())) {
                    secondContactNameText.setText(info.getSecondContactName());
                    secondContactNameLayout.setVisibility(View.VISIBLE);
                }
                if (isNotEmpty(info.getSecondContactPhone())) {
                    secondContactPhoneText.setText(info.getSecondContactPhone());
                }
            } else {
                showToast(result.getMsg());
            }
        }
    }

    @Override
    public void onSubmitResult(BaseResponse result) {
        // Like the load callback, a result arriving while the activity is finishing is ignored.
        if (isFinishing()) {
            return;
        }

        if (result != null) {
            String code = result.getCode();
            if ("200".equals(code)) {
                // On "200", the submission is marked in UserCache and updateStatus("3") runs
                // before the branch that picks the next screen.
                UserCache.markContactsSubmitted();

                updateStatus("3");
                // When the stored special flag is "1", the main page opens with a page event and
                // finishes at once. Two preference entries are then written: one gets a fixed
                // value and the other gets a copy of a stored value.
                if ("1".equals(specialPhone)) {
                    startMain();
                    AppPreferences.getInstance().putString("jiashouye_shisan", "2");
                    AppPreferences.getInstance().putString("djkvdjkerxdcgr", AppPreferences.getInstance().getString("uytrtyhone", ""));
                } else {
                    // With no intentExtra, the apply step becomes "D" and the bank info page
                    // opens. Otherwise presenter.checkNextStep runs, and this activity handles its
                    // StepView callbacks gotoMainPage, gotoNextPage and showMessage.
                    if (TextUtils.isEmpty(intentExtra)) {
                        UserCache.setApplyStep("D");
                        openActivity(ActBankInfofill.class);
                    } else {
                        presenter.checkNextStep();
                    }
                }

                // Finishes this activity 3000 ms after success in every branch, including the one
                // where startMain has already called finish. The no-argument Handler uses the
                // looper of the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);

            } else {
                showToast(result.getMsg());
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }


    @Override
    public void gotoMainPage() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        PageEvent event = new PageEvent();
        event.setPage("firstPage");
        AppEventBus.getInstance().post(event);
    }

    @Override
    public void gotoNextPage() {
        Intent intent = new Intent(this, NextStepActivity.class);
        startActivity(intent);
    }

    /**
     * Finishes right after starting LoanActivity, so returning from the loan page does not come
     * back here.
     */
    private void gotoLoanPage() {
        openActivity(LoanActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default behaviour does not close the screen
        // without the confirmation in showExitDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * afterTextChanged looks at both labels whatever changed. It only clears error states and
     * never shows one, and only the first contact's branch also reveals its name layout.
     */
    private TextWatcher nameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (firstContactNameText.length() > 0) {
                firstContactNameLayout.setVisibility(View.VISIBLE);
                firstContactErrorText.setVisibility(View.GONE);
                firstContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zijqwtxbnrerymvyvbki));
            }
            if (secondContactNameText.length() > 0) {
                secondContactErrorText.setVisibility(View.GONE);
                secondContactErrorBg.setBackground(getResources().getDrawable(R.drawable.zijqwtxbnrerymvyvbki));
            }
        }
    };


    /**
     * Read in initData from preferences with an empty default. Only the value "1" changes the
     * route taken after a successful submit.
     */
    private String specialPhone;

    private void startMain() {
        // Opens MainActivity, posts a "firstPage" PageEvent through AppEventBus, then finishes
        // this activity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        PageEvent event = new PageEvent();
        event.setPage("firstPage");
        AppEventBus.getInstance().post(event);
        finish();
    }

}
