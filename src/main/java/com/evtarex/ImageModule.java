package com.evtarex;

import com.bumptech.glide.module.AppGlideModule;

/**
 * 类介绍：图片加载库的应用模块
 */
public class ImageModule extends AppGlideModule {
}
