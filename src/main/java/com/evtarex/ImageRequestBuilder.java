package com.evtarex;

import android.content.Context;

import com.a.a.e_2;
import com.a.a.k;
import com.a.a.l;

import java.io.File;

/**
 * 类介绍：应用的图片请求构建类，各方法返回本类类型
 */
public class ImageRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
  /**
   * Constructors are package-private, so builders can only be created inside com.evtarex, as in
   * ImageRequestManager.builderFor.
   */
  ImageRequestBuilder(e_2 glide, l requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Returns copy(), which calls the superclass b() directly. Calling b() here instead would loop
    // through the override below.
    return copy();
  }

  ImageRequestBuilder(Class<TranscodeType> transcodeClass, k<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Derives a File-typed builder from this one, then passes the inherited field a to withOptions.
   */
  protected ImageRequestBuilder<File> toFileBuilder() {
    return (ImageRequestBuilder<File>) new ImageRequestBuilder<>(File.class, this)
        .withOptions(a);
  }

  public ImageRequestBuilder<TranscodeType> fromObject(Object obj) {
    return (ImageRequestBuilder<TranscodeType>) super.a(obj);
  }

  public ImageRequestBuilder<TranscodeType> fromString(String str) {
    return (ImageRequestBuilder<TranscodeType>) super.a(str);
  }

  public ImageRequestBuilder<TranscodeType> fromInteger(Integer num) {
    return (ImageRequestBuilder<TranscodeType>) super.a(num);
  }

  public ImageRequestBuilder<TranscodeType> withOptions(com.a.a.g.e options) {
    return (ImageRequestBuilder<TranscodeType>) super.a(options);
  }

  public ImageRequestBuilder<TranscodeType> copy() {
    return (ImageRequestBuilder<TranscodeType>) super.b();
  }

  // The following methods are included to provide covariant return types.
  @Override
  protected k<File> c() {
    return toFileBuilder();
  }

  @Override
  public k<TranscodeType> b() {
    return copy();
  }

  @Override
  public k<TranscodeType> a(Object obj) {
    return fromObject(obj);
  }

  @Override
  public k<TranscodeType> a(String str) {
    return fromString(str);
  }

  @Override
  public k<TranscodeType> a(Integer num) {
    return fromInteger(num);
  }

  @Override
  public k<TranscodeType> a(com.a.a.g.e options) {
    return withOptions(options);
  }
}
