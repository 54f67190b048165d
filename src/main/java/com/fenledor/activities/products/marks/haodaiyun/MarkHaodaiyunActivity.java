/*
 * Screen that inflates the mark form layout and, when launched with a product id, hands that id to
 * a MarkFormController and initialises it. The header shows a fixed title, and its back area
 * closes the screen.
 */
package com.fenledor.activities.products.marks.haodaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenledor.activities.BaseActivity;
import com.fenledor.jiecaitongzi.R;

public class MarkHaodaiyunActivity extends BaseActivity {

    MarkFormController markFormController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mark_haodaiyun);

        Intent intent = getIntent();
        // Without a KEY_PRODUCT_ID extra the controller field stays null and the layout is shown
        // just as inflated.
        if(intent != null && intent.hasExtra("KEY_PRODUCT_ID")) {
                markFormController = new MarkFormController(this);
                // The product id is set before init() is called.
                markFormController.setProductId(intent.getStringExtra("KEY_PRODUCT_ID"));
                markFormController.init();
        }
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        // 标题
        vheadertext.setText("申请材料补全");
        vbackbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
