package com.fenledor.activities.products;

import com.fenledor.activities.strategy.LoanStrategyDetailActivity;

/**
 * 合作方产品页面: 与攻略详情页相同, 在 KEY_TITLE 的标题下打开 KEY_PRODUCT_URL, 返回键先在网页历史中后退
 */
public class ProductWebActivity extends LoanStrategyDetailActivity {
}
