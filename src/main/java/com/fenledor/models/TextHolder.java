/*
 * Single text value, serialised as {"text":...} for web pages.
 */
package com.fenledor.models;

/**
 * 传给页面的文本({"text":...})
 */
public class TextHolder {
    public String text;
}
