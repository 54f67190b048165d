package com.app.product.model;

import java.io.Serializable;

/**
 * 文件夹基类
 */
public class BaseFolder implements Serializable {
}
