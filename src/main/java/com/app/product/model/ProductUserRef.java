/*
 * Write-only link between a user, a mobile number and a product, each held as a nullable Long,
 * with no equals or hashCode override.
 */
package com.app.product.model;

import java.io.Serializable;

/**
 * 产品与用户关联关系类
 */
public class ProductUserRef implements Serializable {

  private Long userId;
  private Long moblNo;
  private Long productId;

  public ProductUserRef() {
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setMoblNo(Long moblNo) {
    this.moblNo = moblNo;
  }

  public void setProductId(Long productId) {
    this.productId = productId;
  }
}
