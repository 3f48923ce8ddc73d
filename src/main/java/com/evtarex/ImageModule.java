package com.evtarex;

/**
 * 类介绍：图片加载库的应用模块
 */
public class ImageModule extends com.a.a.e.a_2 {
}
