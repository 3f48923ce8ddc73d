/*
 * Glide request manager that makes each builder it hands out an ImageRequestBuilder and each
 * options object it stores an ImageRequestOptions. as(Class) is routed to builderFor. The
 * asBitmap, asDrawable and load overrides go through named methods that call the base
 * implementation and cast its result to the app's builder type.
 */
package com.evtarex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * 类介绍：应用的图片请求管理类，返回本应用的请求构建类
 */
public class ImageRequestManager extends RequestManager {
  public ImageRequestManager(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  public <ResourceType> ImageRequestBuilder<ResourceType> builderFor(Class<ResourceType> resourceClass) {
    return new ImageRequestBuilder<>(glide, this, resourceClass, context);
  }

  // Always stores the app's own options type
  @Override
  protected void setRequestOptions(RequestOptions options) {
    if (options instanceof ImageRequestOptions) {
      super.setRequestOptions(options);
    } else {
      // Foreign options are merged into a fresh ImageRequestOptions, so a plain RequestOptions
      // with centerCrop set is stored as an ImageRequestOptions carrying centerCrop.
      super.setRequestOptions(new ImageRequestOptions().withOptions(options));
    }
  }

  public ImageRequestBuilder<Bitmap> bitmapBuilder() {
    // The cast relies on the base asBitmap building through the overridden as, which returns
    // builderFor's ImageRequestBuilder.
    return (ImageRequestBuilder<Bitmap>) super.asBitmap();
  }

  public ImageRequestBuilder<Drawable> drawableBuilder() {
    return (ImageRequestBuilder<Drawable>) super.asDrawable();
  }

  public ImageRequestBuilder<Drawable> fromString(String str) {
    // This cast likewise relies on the base load building through asDrawable, which this class
    // overrides.
    return (ImageRequestBuilder<Drawable>) super.load(str);
  }

  public ImageRequestBuilder<Drawable> fromInteger(Integer num) {
    return (ImageRequestBuilder<Drawable>) super.load(num);
  }

  // The following methods are included to provide covariant return types.
  @Override
  public RequestBuilder<Bitmap> asBitmap() {
    return bitmapBuilder();
  }

  @Override
  public RequestBuilder<Drawable> asDrawable() {
    return drawableBuilder();
  }

  @Override
  public RequestBuilder<Drawable> load(String str) {
    return fromString(str);
  }

  @Override
  public RequestBuilder<Drawable> load(Integer num) {
    return fromInteger(num);
  }

  @Override
  public RequestBuilder as(Class cls) {
    return builderFor(cls);
  }
}
