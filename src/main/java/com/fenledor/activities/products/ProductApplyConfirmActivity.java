/*
 * Tells the user which partner product they are being sent to and opens its web page either when
 * they tap the next-step button or after a five-second countdown. Views are bound in the
 * setContentView override, which onCreate reaches. The button and countdown are only wired when
 * the launching intent carries a product URL, and the product details come from a serialized
 * extra. A background CountdownThread ticks once a second and posts text updates, while
 * goToProductWeb runs on the UI thread, starts ProductWebActivity and finishes this screen. The
 * shared userConfirmed flag stops the countdown once the button is tapped, and onDestroy cancels
 * the thread.
 */
package com.fenledor.activities.products;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loanapi.sdk.base.data.model.ProductBasicInfo;
import com.loan.api.model.core.response.body.ProductDetail;
import com.android.volley.toolbox.ImageLoader;
import com.fenledor.activities.BaseActivity;
import com.fenledor.activities.FenleDorApplication;
import com.fenledor.jiecaitongzi.R;
import com.umeng.g;
import com.umeng.i;
import com.umeng.m;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 合作方确认
 * 通过intent extra参数传入
 */
public class ProductApplyConfirmActivity extends BaseActivity {


    View nextStepButton;
    TextView countdownText;
    CountdownThread countdownThread = null;
    /**
     * Set by the button on the UI thread and read by the countdown thread, hence atomic.
     */
    AtomicBoolean userConfirmed = new AtomicBoolean(false);
    String productUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_apply_confirm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background countdown so it does not try to navigate after the screen is gone.
        if (countdownThread != null)
            countdownThread.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        i.a("ProductConfirm");
    }

    @Override
    protected void onPause() {
        super.onPause();
        i.b("ProductConfirm");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        g.b("BackFromConfirm");
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views are looked up right after the layout is inflated. Without the URL extra, the
        // button gets no listener and no countdown starts.
        super.setContentView(layoutResID);
        nextStepButton = findViewById(R.id.btn_next_step);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("KEY_PRODUCT_URL")) {
            productUrl = intent.getStringExtra("KEY_PRODUCT_URL");
            nextStepButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userConfirmed.set(true);
                    goToProductWeb();
                }
            });

            ProductDetail info = (ProductDetail) intent.getSerializableExtra("KEY_APPLY_CONFIRM");
            TextView name = (TextView) findViewById(R.id.vproduct_name);
            TextView desc = (TextView) findViewById(R.id.vproduct_desc);
            final ImageView productIcon = (ImageView) findViewById(R.id.vimg_product);

            countdownText = (TextView) findViewById(R.id.vtext);


            // Missing product info leaves the name, description, icon and header as the layout
            // defines them, but the countdown still runs.
            if (info != null && info.getBasicInfo() != null) {
                ProductBasicInfo basicInfo = info.getBasicInfo();
                String productName = basicInfo.getProdName();
                name.setText(productName);
                // This header text later becomes the title passed to the web page.
                vheadertext.setText(productName);
                desc.setText(Html.fromHtml(String.format("正在为您跳转到合作方<font color='#1998ff'>%s</font>,请在<font color='#1998ff'>%s</font>页面继续完成资料填写", productName, productName)));
                FenleDorApplication.instance.imageLoader.get(basicInfo.getLogoUrl(), ImageLoader.getImageListener(productIcon, R.drawable.zhanshi_qianbao, R.drawable.zhanshi_qianbao));
            }

            countdownThread = new CountdownThread();
            countdownThread.start();
        }
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        vbacktext.setVisibility(View.GONE);
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                g.a("BackFromConfirm");
            }
        });
    }

    /**
     * Wrapped in runOnUiThread because the countdown calls it from its own thread; a null URL
     * makes it a no-op.
     */
    private void  goToProductWeb() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (productUrl != null) {
                    countdownText.setVisibility(View.GONE);
                    Intent intent = new Intent(getBaseContext(), ProductWebActivity.class);
                    intent.putExtra("KEY_PRODUCT_URL", productUrl);
                    intent.putExtra("KEY_TITLE", vheadertext.getText().toString());
                    startActivity(intent);
                    finish();
                    g.f();
                    m.e();
                }
            }
        });
    }

    private void showCountdown(final int seconds) {
        if (countdownText != null) {
            // Posted through the text view so the background thread never touches the view
            // directly.
            countdownText.post(new Runnable() {
                @Override
                public void run() {
                    countdownText.setText(Html.fromHtml(String.format("<font color='#1998ff'>%s</font>    秒倒计时", seconds)));
                }
            });
        }
    }

    /**
     * Counts down once per second and opens the product page when it reaches zero.
     */
    private class CountdownThread extends Thread {
        private boolean running = true;
        private int initialSeconds = 5;
        private AtomicInteger remainingSeconds = new AtomicInteger(initialSeconds);

        /**
         * The interrupt wakes the thread from its sleep so that the following running check
         * returns at once.
         */
        public void cancel() {
            running = false;
            remainingSeconds.set(-initialSeconds);
            interrupt();
        }

        /**
         * Shows the initial value right away so the text is filled before the first one-second
         * tick.
         */
        @Override
        public synchronized void start() {
            super.start();
            showCountdown(initialSeconds);
        }

        @Override
        public void run() {
            super.run();
            while (running)
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                // Catches a cancel that arrived during the sleep, before the count is decremented.
                if (!running)
                    return;

                final int seconds = remainingSeconds.decrementAndGet();
                // After the button tap, or while the activity is finishing, the thread exits
                // without navigating.
                if (userConfirmed.get() || isFinishing())
                    return;

                // Trace: start shows 5, the ticks show 4, 3, 2 and 1, and the fifth tick reaches 0
                // and opens the page about five seconds after start.
                if (seconds <= 0){
                    goToProductWeb();
                    break;
                } else
                    showCountdown(seconds);
            }
        }
    }
}
