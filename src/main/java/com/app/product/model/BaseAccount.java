package com.app.product.model;

import java.io.Serializable;

/**
 * 账户记录基类
 */
public class BaseAccount implements Serializable {
}
