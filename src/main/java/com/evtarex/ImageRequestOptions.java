package com.evtarex;

import android.graphics.Bitmap;

import com.a.a.c.d.a.j;
import com.a.a.c.h;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.i_2;

/**
 * 类介绍：应用的图片请求选项，各方法返回本类类型
 */
public final class ImageRequestOptions extends com.a.a.g.e implements Cloneable {
    /**
     * Each named method calls the superclass member directly and casts the result. Calling the
     * one-letter name unqualified would re-enter the override below and recurse without end.
     */
    public final ImageRequestOptions copy() {
        // The cast throws ClassCastException if the inherited method ever returns an object that
        // is not of this class.
        return (ImageRequestOptions) super.a();
    }

    public final ImageRequestOptions lock() {
        return (ImageRequestOptions) super.d();
    }

    public final ImageRequestOptions copyForCenterCrop() {
        return (ImageRequestOptions) super.e();
    }

    public final ImageRequestOptions copyForFitCenter() {
        return (ImageRequestOptions) super.f();
    }

    public final ImageRequestOptions copyForCircleCrop() {
        return (ImageRequestOptions) super.g();
    }

    public final ImageRequestOptions copyForCenterInside() {
        return (ImageRequestOptions) super.h();
    }

    public final ImageRequestOptions copyForFitXY() {
        return (ImageRequestOptions) super.i();
    }

    /**
     * The one-letter overrides forward to the named methods, so callers typed against the base
     * class reach the same casting path.
     */
    @Override
    public com.a.a.g.e a() {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Built from copy() instead of Object.clone(). copy() declares no checked exception, so
        // this body never raises the declared one.
        return copy();
    }

    public final ImageRequestOptions withFloat(float value) {
        return (ImageRequestOptions) super.a(value);
    }

    public final ImageRequestOptions withSize(int width, int height) {
        return (ImageRequestOptions) super.a(width, height);
    }

    public final ImageRequestOptions withSetting(i_2 setting) {
        return (ImageRequestOptions) super.a(setting);
    }

    public final ImageRequestOptions withLoadSetting(com.a.a.c.b.i setting) {
        return (ImageRequestOptions) super.b(setting);
    }

    public final ImageRequestOptions withInt(int value) {
        return (ImageRequestOptions) super.a(value);
    }

    /**
     * The compiler ties value to the option's type parameter, so a mismatched pair fails at
     * compile time.
     */
    public final <T> ImageRequestOptions withOption(i<T> option, T value) {
        return (ImageRequestOptions) super.a(option, value);
    }

    public final ImageRequestOptions withKey(h key) {
        return (ImageRequestOptions) super.b(key);
    }

    public final ImageRequestOptions withPrimaryFlag(boolean flag) {
        return (ImageRequestOptions) super.a(flag);
    }

    public final ImageRequestOptions withSecondaryFlag(boolean flag) {
        return (ImageRequestOptions) super.b(flag);
    }

    public final ImageRequestOptions withBitmapOption(m<Bitmap> bitmapOption) {
        return (ImageRequestOptions) super.a(bitmapOption);
    }

    public final ImageRequestOptions withClass(Class<?> cls) {
        return (ImageRequestOptions) super.b(cls);
    }

    public final ImageRequestOptions withStrategy(j strategy) {
        return (ImageRequestOptions) super.a(strategy);
    }

    public final ImageRequestOptions withOptions(com.a.a.g.e options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    public com.a.a.g.e d() {
        return lock();
    }

    @Override
    public com.a.a.g.e e() {
        return copyForCenterCrop();
    }

    @Override
    public com.a.a.g.e f() {
        return copyForFitCenter();
    }

    @Override
    public com.a.a.g.e g() {
        return copyForCircleCrop();
    }

    @Override
    public com.a.a.g.e h() {
        return copyForCenterInside();
    }

    @Override
    public com.a.a.g.e i() {
        return copyForFitXY();
    }

    // The following methods are included to provide covariant return types.
    @Override
    public com.a.a.g.e b(com.a.a.c.b.i setting) {
        return withLoadSetting(setting);
    }

    @Override
    public com.a.a.g.e b(boolean flag) {
        return withSecondaryFlag(flag);
    }

    @Override
    public com.a.a.g.e b(h key) {
        return withKey(key);
    }

    /**
     * Raw Class keeps the signature identical to the base method, and the argument is passed on
     * unchanged.
     */
    @Override
    public com.a.a.g.e b(Class cls) {
        return withClass(cls);
    }

    @Override
    public com.a.a.g.e a(com.a.a.g.e options) {
        return withOptions(options);
    }

    @Override
    public com.a.a.g.e a(int value) {
        return withInt(value);
    }

    @Override
    public com.a.a.g.e a(float value) {
        return withFloat(value);
    }

    @Override
    public com.a.a.g.e a(int width, int height) {
        return withSize(width, height);
    }

    @Override
    public com.a.a.g.e a(i_2 setting) {
        return withSetting(setting);
    }

    @Override
    public com.a.a.g.e a(m<Bitmap> bitmapOption) {
        return withBitmapOption(bitmapOption);
    }

    @Override
    public com.a.a.g.e a(j strategy) {
        return withStrategy(strategy);
    }

    @Override
    public com.a.a.g.e a(boolean flag) {
        return withPrimaryFlag(flag);
    }

    @Override
    public <T> com.a.a.g.e a(i<T> option, T value) {
        return withOption(option, value);
    }
}
