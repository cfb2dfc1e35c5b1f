package com.leibown.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens: sets getResId()'s layout, binds the views, then initViews() and
 * loadData(). It is the LifecycleProvider that HttpTransformer binds requests to.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views in it.
        setContentView(getResId());
        ButterKnife.bind(this);
        // initViews runs before loadData, so the views exist when answers arrive.
        initViews();
        loadData();
    }

    public abstract int getResId();

    public abstract void initViews();

    public abstract void loadData();

    @Override
    public void onClick(View view) {
    }

    /**
     * Does nothing on a theme without an action bar.
     */
    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
