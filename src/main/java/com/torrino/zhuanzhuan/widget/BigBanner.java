/*
 * Banner widget that inflates its own layout and loads an image from a URL off the main thread. It
 * shows the image both as is and as a blurred background, with an optional caption. setImage
 * builds a two-bitmap list on a computation thread and hands it to the main thread. Only the
 * latest request is kept alive, through imageLoad.
 */
package com.torrino.zhuanzhuan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiutian.jiutianapp.ciy.R;
import com.leibown.base.utils.DisplayUtil;
import com.leibown.base.utils.FastBlurUtils;

import d.b.a.b_2;
import d.b.a.h_2;
import d.b.a.m.r.d.i_2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BigBanner extends FrameLayout {
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.iv_img)
    public ImageView ivImg;
    @BindView(R.id.card_view)
    public CardView cardView;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    /**
     * Subscription of the most recent setImage call, kept so the next call can dispose it.
     */
    private Disposable imageLoad;

    public BigBanner(@NonNull Context context) {
        this(context, null);
    }

    public BigBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public final void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_big_banner, this, true);
        ButterKnife.bind(this);
        ((ConstraintLayout.LayoutParams) cardView.getLayoutParams()).topMargin = DisplayUtil.dip2px(getContext(), 100) + DisplayUtil.getBarHeight(getContext());
        // Changing the params object in place does not start a layout pass on its own, so one is
        // requested here.
        cardView.requestLayout();
    }

    public ImageView getIvImg() {
        return ivImg;
    }

    /**
     * url is passed unchanged to builder.l1 and is not checked here. Any failure while loading or
     * blurring ends in the empty onError below.
     */
    public void setImage(String url) {
        Observable.just(url)
                .subscribeOn(Schedulers.computation())
                .flatMap(new Function<String, ObservableSource<List<Bitmap>>>() {
                    @Override
                    public ObservableSource<List<Bitmap>> apply(String s) throws Exception {
                        List<Bitmap> list = new ArrayList<>();
                        // The get() call at the end of this chain waits for its result. That is
                        // acceptable only because this function runs on the computation scheduler,
                        // not the main thread.
                        h_2 builder = b_2.t(getContext()).b();
                        builder.l1(s);
                        // Integer.MIN_VALUE requests the image at its original size
                        Bitmap bitmap = (Bitmap) ((h_2) ((h_2) builder.c())
                                .L0(new i_2()))
                                .b1(Integer.MIN_VALUE,
                                        Integer.MIN_VALUE)
                                .get();
                        // Order matters: index 0 holds the original and index 1 the blurred copy,
                        // and onNext reads them by these positions.
                        list.add(bitmap);
                        // Makes the background by passing the loaded bitmap and the value 10 to
                        // startBlurBackground. The original bitmap stays unchanged in the list.
                        Bitmap bg = FastBlurUtils.startBlurBackground(bitmap, 10);
                        list.add(bg);
                        return Observable.just(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Bitmap>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A newer image wins: the earlier load, if still running, is dropped.
                        if (imageLoad != null) {
                            imageLoad.dispose();
                        }
                        imageLoad = d;
                    }

                    @Override
                    public void onNext(List<Bitmap> list) {
                        ivImg.setImageBitmap(list.get(0));
                        ivBg.setImageBitmap(list.get(1));
                    }

                    // With an empty handler, a failed load leaves whatever images were shown
                    // before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setText(String text) {
        tvDesc.setText(text);
        // Only space characters are stripped before the emptiness check. For example, "   " hides
        // the caption, while "a b" and a lone tab show it. A null text throws NullPointerException
        // at replaceAll, after setText has already run.
        tvDesc.setVisibility(TextUtils.isEmpty(text.replaceAll(" ","")) ? GONE : VISIBLE);
    }
}
