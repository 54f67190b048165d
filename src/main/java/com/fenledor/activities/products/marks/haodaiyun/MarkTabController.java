/*
 * Holds the activity and a MarkRequestBody data source and looks up the tab container view by id.
 * initTabBox must run after the activity's layout is set, or findViewById returns null.
 */
package com.fenledor.activities.products.marks.haodaiyun;

import android.view.View;

import com.loan.api.base.model.request.body.MarkRequestBody;
import com.fenledor.jiecaitongzi.R;

public class MarkTabController {

    MarkHaodaiyunActivity activity;

    private View tabBox;
    MarkRequestBody dataSource;

    public void setDataSource(MarkRequestBody dataSource) {
        this.dataSource = dataSource;
    }

    public MarkTabController(MarkHaodaiyunActivity activity) {
        this.activity = activity;
    }

    public void initTabBox() {
        tabBox = activity.findViewById(R.id.tabdbox);

    }
}
