/*
 * Runs each page's creation in a fixed order: layout, view binding, presenter creation and attach,
 * then the subclass's initView and initData, so both may already use mPresenter. initCommonView
 * adds an optional no-network cover, and the remaining helpers read trimmed text, check
 * connectivity, toast, navigate and save a status in AppPreferences.
 */
package com.bridenia.take.cash.money.flb.base;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bridenia.take.cash.money.flb.AppPreferences;
import com.bridenia.take.cash.money.flb.R;

import java.lang.reflect.ParameterizedType;

import butterknife.ButterKnife;

/**
 * A page with its presenter: P is created from the page's type arguments and given the page as V.
 */
public abstract class BaseMvpActivity<V, P extends BasePresenter<V>> extends Activity {

    protected P mPresenter;
    private TextView noNetworkView;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    /** Called when the no-network state's retry is tapped. */
    public abstract void onRetry();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Reads the second type argument of the direct superclass, so a page declared as extends
        // BaseMvpActivity<ContactInfoContract.IView, ContactInfoPresenter> gets a
        // ContactInfoPresenter; a page that subclasses another page has a non-generic superclass,
        // and the cast to ParameterizedType fails.
        Class<P> presenterClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            // Needs an accessible no-argument constructor; a presenter like ApplyStepPresenter,
            // which takes a view and a Context, ends in IllegalStateException here.
            mPresenter = presenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The cast is unchecked, so a page that does not implement V fails only when the presenter
        // first calls a view method.
        mPresenter.attachView((V) this);
        initView();
        initData(savedInstanceState);
    }

    /** Adds the no-network state over the page, hidden until showNoNetwork. */
    protected void initCommonView() {
        // Must run before showNoNetwork, which otherwise meets a null noNetworkView.
        noNetworkView = new TextView(this);
        noNetworkView.setText(R.string.no_network);
        noNetworkView.setGravity(Gravity.CENTER);
        noNetworkView.setBackgroundColor(0xFFFFFFFF);
        noNetworkView.setVisibility(View.GONE);
        // Hides itself before onRetry, so onRetry can show it again if the network is still
        // missing.
        noNetworkView.setOnClickListener(v -> {
            noNetworkView.setVisibility(View.GONE);
            onRetry();
        });
        // Added after the layout, it is the content frame's last child and covers the whole page.
        addContentView(noNetworkView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void showNoNetwork() {
        noNetworkView.setVisibility(View.VISIBLE);
    }

    protected boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    protected String getTextString(TextView textView) {
        return textView.getText().toString().trim();
    }

    protected boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void openActivity(Class<? extends Activity> page) {
        startActivity(new Intent(this, page));
    }

    protected void onBack() {
        finish();
    }

    /** Keeps the user's application status for the later pages. */
    protected void updateStatus(String status) {
        AppPreferences.getInstance().putString("user_status", status);
    }
}
