/*
 * Glide RequestOptions subclass in which each overridden setter has a named twin that returns
 * ImageRequestOptions. The named methods are final, call the base setter through super and cast
 * the result. The base-name overrides only forward to them, so code holding a plain RequestOptions
 * reference still gets this type back. ImageRequestManager wraps foreign options in one of these
 * through withOptions.
 */
package com.evtarex;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 类介绍：应用的图片请求选项，各方法返回本类类型
 */
public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Each named method calls the superclass member directly and casts the result. Calling the
     * library name unqualified would re-enter the override below and recurse without end.
     */
    public final ImageRequestOptions copy() {
        return (ImageRequestOptions) super.clone();
    }

    public final ImageRequestOptions lock() {
        // lock shares the base name, so it is itself the override; it calls super.lock directly
        // and narrows the base result to this type.
        return (ImageRequestOptions) super.lock();
    }

    public final ImageRequestOptions copyForCenterCrop() {
        return (ImageRequestOptions) super.centerCrop();
    }

    public final ImageRequestOptions copyForFitCenter() {
        return (ImageRequestOptions) super.fitCenter();
    }

    public final ImageRequestOptions copyForCircleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    public final ImageRequestOptions copyForCenterInside() {
        return (ImageRequestOptions) super.centerInside();
    }

    public final ImageRequestOptions copyForDontTransform() {
        return (ImageRequestOptions) super.dontTransform();
    }

    /**
     * The library-name overrides forward to the named methods, so callers typed against the base
     * class reach the same casting path.
     */
    @Override
    public RequestOptions clone() {
        return copy();
    }

    public final ImageRequestOptions withSizeMultiplier(float value) {
        return (ImageRequestOptions) super.sizeMultiplier(value);
    }

    public final ImageRequestOptions withOverride(int width, int height) {
        // Width and height go to the base override as given, and because the result keeps this
        // type, chained calls can still reach the named methods.
        return (ImageRequestOptions) super.override(width, height);
    }

    public final ImageRequestOptions withPriority(Priority setting) {
        return (ImageRequestOptions) super.priority(setting);
    }

    public final ImageRequestOptions withDiskCacheStrategy(DiskCacheStrategy setting) {
        return (ImageRequestOptions) super.diskCacheStrategy(setting);
    }

    public final ImageRequestOptions withPlaceholder(int value) {
        // placeholder takes a resource id and passes it on without checking it here.
        return (ImageRequestOptions) super.placeholder(value);
    }

    public final <T> ImageRequestOptions withOption(Option<T> option, T value) {
        // The type parameter ties the value to the option's type, so an Option of Boolean accepts
        // only a Boolean.
        return (ImageRequestOptions) super.set(option, value);
    }

    public final ImageRequestOptions withSignature(Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    public final ImageRequestOptions withOnlyRetrieveFromCache(boolean flag) {
        return (ImageRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    public final ImageRequestOptions withSkipMemoryCache(boolean flag) {
        return (ImageRequestOptions) super.skipMemoryCache(flag);
    }

    public final ImageRequestOptions withTransform(Transformation<Bitmap> bitmapOption) {
        // Takes a bitmap transformation only, and the transform override below forwards here with
        // the same argument.
        return (ImageRequestOptions) super.transform(bitmapOption);
    }

    public final ImageRequestOptions withDecode(Class<?> cls) {
        // The raw Class from the decode override below feeds this wildcard parameter unchanged.
        return (ImageRequestOptions) super.decode(cls);
    }

    public final ImageRequestOptions withDownsample(DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    public final ImageRequestOptions withOptions(RequestOptions options) {
        // Merging goes through super.apply, and ImageRequestManager.setRequestOptions relies on
        // this to turn a plain RequestOptions into this type.
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    public RequestOptions centerCrop() {
        // centerCrop and the other transform shortcuts below forward to their copyFor twins, which
        // each make a single super call.
        return copyForCenterCrop();
    }

    @Override
    public RequestOptions fitCenter() {
        return copyForFitCenter();
    }

    @Override
    public RequestOptions circleCrop() {
        return copyForCircleCrop();
    }

    @Override
    public RequestOptions centerInside() {
        return copyForCenterInside();
    }

    @Override
    public RequestOptions dontTransform() {
        return copyForDontTransform();
    }

    // The following methods are included to provide covariant return types.
    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy setting) {
        // diskCacheStrategy, skipMemoryCache, signature and the overrides after them follow the
        // same route of one forward and then one super call, so none of them recurses.
        return withDiskCacheStrategy(setting);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean flag) {
        return withSkipMemoryCache(flag);
    }

    @Override
    public RequestOptions signature(Key key) {
        return withSignature(key);
    }

    @Override
    public RequestOptions decode(Class cls) {
        return withDecode(cls);
    }

    @Override
    public RequestOptions apply(RequestOptions options) {
        // apply forwards to withOptions, so options merged into this class keep the
        // ImageRequestOptions type.
        return withOptions(options);
    }

    @Override
    public RequestOptions placeholder(int value) {
        return withPlaceholder(value);
    }

    @Override
    public RequestOptions sizeMultiplier(float value) {
        return withSizeMultiplier(value);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return withOverride(width, height);
    }

    @Override
    public RequestOptions priority(Priority setting) {
        return withPriority(setting);
    }

    @Override
    public RequestOptions transform(Transformation<Bitmap> bitmapOption) {
        return withTransform(bitmapOption);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        // The flag reaches super.onlyRetrieveFromCache unchanged; true asks the base class to
        // serve the request from cache only.
        return withOnlyRetrieveFromCache(flag);
    }

    @Override
    public <T> RequestOptions set(Option<T> option, T value) {
        // set forwards to withOption and keeps the generic tie between option and value.
        return withOption(option, value);
    }
}
