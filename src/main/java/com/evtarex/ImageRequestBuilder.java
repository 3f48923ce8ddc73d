/*
 * Glide request builder with named methods (fromObject, fromString, fromInteger, withOptions,
 * copy) that call the library method through super and cast the result back to this type. The
 * library-name overrides forward to those named methods. Since each of these paths ends in a super
 * call, an override and its named twin never call each other in a loop. ImageRequestManager
 * creates these builders through builderFor.
 */
package com.evtarex;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 类介绍：应用的图片请求构建类，各方法返回本类类型
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Constructors are package-private, so builders can only be created inside com.evtarex, as in
   * ImageRequestManager.builderFor.
   */
  ImageRequestBuilder(Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  ImageRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Derives a File-typed builder from this one, then passes the inherited DOWNLOAD_ONLY_OPTIONS to withOptions.
   */
  protected ImageRequestBuilder<File> toFileBuilder() {
    return (ImageRequestBuilder<File>) new ImageRequestBuilder<>(File.class, this)
        .withOptions(DOWNLOAD_ONLY_OPTIONS);
  }

  public ImageRequestBuilder<TranscodeType> fromObject(Object obj) {
    return (ImageRequestBuilder<TranscodeType>) super.load(obj);
  }

  public ImageRequestBuilder<TranscodeType> fromString(String str) {
    return (ImageRequestBuilder<TranscodeType>) super.load(str);
  }

  public ImageRequestBuilder<TranscodeType> fromInteger(Integer num) {
    return (ImageRequestBuilder<TranscodeType>) super.load(num);
  }

  public ImageRequestBuilder<TranscodeType> withOptions(RequestOptions options) {
    return (ImageRequestBuilder<TranscodeType>) super.apply(options);
  }

  public ImageRequestBuilder<TranscodeType> copy() {
    return (ImageRequestBuilder<TranscodeType>) super.clone();
  }

  // The following methods are included to provide covariant return types.
  @Override
  protected RequestBuilder<File> getDownloadOnlyRequest() {
    // Overridden so that the download-only request is an ImageRequestBuilder typed to File, built
    // by toFileBuilder.
    return toFileBuilder();
  }

  @Override
  public RequestBuilder<TranscodeType> clone() {
    // clone delegates to copy, which calls super.clone, and calling clone from copy instead would
    // loop forever.
    return copy();
  }

  @Override
  public RequestBuilder<TranscodeType> load(Object obj) {
    return fromObject(obj);
  }

  @Override
  public RequestBuilder<TranscodeType> load(String str) {
    return fromString(str);
  }

  @Override
  public RequestBuilder<TranscodeType> load(Integer num) {
    return fromInteger(num);
  }

  @Override
  public RequestBuilder<TranscodeType> apply(RequestOptions options) {
    // apply forwards to withOptions, the same method toFileBuilder uses to add its options.
    return withOptions(options);
  }
}
