package com.fenledor.activities.web.implcmd;

import java.io.Serializable;

/**
 * 页面命令参数的基类, 可放入Intent
 */
public class JsonParamBase implements Serializable {
}
