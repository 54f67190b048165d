/*
 * Write-only body of a long-connection request. It holds an action type, a key, vendor and product
 * ids, and a parameter map keyed by ParamKey.
 */
package com.app.service.api.common.message.request;

import com.app.service.api.common.constant.ParamKey;

import java.io.Serializable;
import java.util.Map;

/**
 * 长连接请求体
 */
public class RequestBody implements Serializable {

  private String actionType;
  private String key;
  private String vendorId;
  private String productId;
  /**
   * The map is stored as passed, not copied, and its values are Object, so each key can carry any
   * type.
   */
  private Map<ParamKey, Object> param;

  public RequestBody() {
  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setVendorId(String vendorId) {
    this.vendorId = vendorId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setParam(Map<ParamKey, Object> param) {
    this.param = param;
  }
}
