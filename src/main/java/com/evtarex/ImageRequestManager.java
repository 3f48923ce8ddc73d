package com.evtarex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.e_2;
import com.a.a.k;
import com.a.a.l;

/**
 * 类介绍：应用的图片请求管理类，返回本应用的请求构建类
 */
public class ImageRequestManager extends l {
  public ImageRequestManager(e_2 glide, h lifecycle,
      m requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  /**
   * Passes this manager as the builder's request manager, so every builder it hands out is the
   * app's own builder type.
   */
  public <ResourceType> ImageRequestBuilder<ResourceType> builderFor(Class<ResourceType> resourceClass) {
    return new ImageRequestBuilder<>(a, this, resourceClass, b);
  }

  // Always stores the app's own options type
  @Override
  protected void a(com.a.a.g.e options) {
    // Options of another class are wrapped by applying them to a new ImageRequestOptions, so the
    // value stored always casts to the app's type.
    if (options instanceof ImageRequestOptions) {
      super.a(options);
    } else {
      super.a(new ImageRequestOptions().withOptions(options));
    }
  }

  public ImageRequestBuilder<Bitmap> bitmapBuilder() {
    return (ImageRequestBuilder<Bitmap>) super.f();
  }

  public ImageRequestBuilder<Drawable> drawableBuilder() {
    return (ImageRequestBuilder<Drawable>) super.g();
  }

  public ImageRequestBuilder<Drawable> fromString(String str) {
    return (ImageRequestBuilder<Drawable>) super.a(str);
  }

  public ImageRequestBuilder<Drawable> fromInteger(Integer num) {
    return (ImageRequestBuilder<Drawable>) super.a(num);
  }

  // The following methods are included to provide covariant return types.
  @Override
  public k<Bitmap> f() {
    return bitmapBuilder();
  }

  @Override
  public k<Drawable> g() {
    return drawableBuilder();
  }

  @Override
  public k<Drawable> a(String str) {
    return fromString(str);
  }

  @Override
  public k<Drawable> a(Integer num) {
    return fromInteger(num);
  }

  /**
   * Raw Class comes from the base signature. The unchecked call returns builderFor's result.
   */
  @Override
  public k a(Class cls) {
    return builderFor(cls);
  }
}
