/*
 * Narrows the return type of Glide's RequestBuilder so that every chained option, transformation,
 * listener, thumbnail and load method returns a GlideRequest of the same transcode type instead of
 * the base builder. Each override only calls the superclass method and casts its result; no option
 * is interpreted here. The cast holds because the parent returns either this builder or a clone of
 * it, and cloning keeps the runtime class. A chain such as load(model), then centerCrop(), then
 * placeholder(id) therefore keeps its GlideRequest type from start to end.
 */
package com.pelsaria.customer.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * A specialized version of {@link RequestBuilder} whose chained option and load methods
 * return {@code GlideRequest} for type safe chaining.
 *
 * @see RequestBuilder
 */

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * Package-private copy constructor: it takes over another builder's settings while switching
     * to a new transcode class.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
                 @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Package-private starting constructor, tied to one Glide instance, the request manager whose
     * lifecycle governs the load, and a context.
     */
    GlideRequest(@NonNull Glide glide,
                 @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // Reuses the copy constructor to turn this request into a File request and applies Glide's
        // download-only options, so downloadOnly also returns a GlideRequest.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the target size before decoding; Glide rejects values outside 0 to 1. For
        // example, 0.5 on a 200 by 100 target decodes at 100 by 50.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
            boolean useUnlimitedSourceExecutorPool) {
        // With true, source loads run on an unbounded thread pool rather than the default bounded
        // one.
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceExecutorPool);
    }

    /**
     * With true, loads of animated resources run on Glide's separate animation pool.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    /**
     * With true, a miss in every cache fails the request instead of fetching from the source.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * Chooses what the disk cache stores and reads for this load.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * The placeholder is shown while the load runs; the int overload takes a drawable resource id
     * instead of a Drawable.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * The fallback is shown when the model given to load is null, and no load is then attempted.
     * Without a fallback, Glide shows the error drawable, or failing that the placeholder.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    /**
     * The error drawable is shown when the load fails.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    /**
     * Theme used to resolve resource-id drawables such as the placeholder and error images.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    /**
     * With true, the memory cache is neither read nor written for this load.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Decodes at this exact pixel size instead of measuring the target view.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    /**
     * Uses one value for both sides, so override(64) equals override(64, 64).
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> override(int size) {
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    /**
     * Extra part of the cache key; changing it makes the same model miss entries cached under the
     * old key.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key key) {
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    /**
     * Generic option setter; the Y parameter ties the value's type to the option's declared type.
     */
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

    /**
     * Narrows the resource class that decoding is expected to produce.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
        return (GlideRequest<TranscodeType>) super.decode(clazz);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    /**
     * Compression quality from 0 to 100 for bitmaps that Glide encodes.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

    /**
     * Picks which video frame to decode, given in microseconds, when the model is a video.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    /**
     * Timeout in milliseconds, honoured by loaders that support one, such as the default HTTP
     * loader.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> timeout(int timeout) {
        return (GlideRequest<TranscodeType>) super.timeout(timeout);
    }

    /**
     * The optional variants apply the transformation only to resource types that support it and
     * leave other types untouched. centerCrop and the other required variants instead fail for
     * unsupported types.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerInside() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * Several transformations are applied in the order given, combined into one.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    /**
     * Deprecated alias of the varargs transform above.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * The class argument limits the transformation to resources of that type.
     */
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> transform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

    /**
     * Drops every transformation set so far, so the resource is shown as decoded.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * Merges the given options into this builder; values set in options take precedence over
     * values set earlier here.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    /**
     * Sets the animation used when the loaded resource is shown.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * listener replaces all earlier listeners, while addListener appends. Calling listener after
     * addListener therefore discards the added one.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Starts this other request only when the main one fails, whereas the drawable overloads of
     * error only show an image.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        return (GlideRequest<TranscodeType>) super.error(errorBuilder);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @SafeVarargs
    @Override
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
    }

    /**
     * Loads the same model at a fraction of the target size as a thumbnail. For example, 0.25 on a
     * 400 pixel view gives 100 pixels.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Accepts any model Glide has a loader for; the typed overloads below are chosen by the
     * argument's static type.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    /**
     * Loads a raw or drawable resource id; the boxed Integer lets null reach the fallback path.
     */
    @SuppressWarnings("unchecked")
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * Deprecated, so callers should prefer the String or Uri overloads.
     */
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    /**
     * Treats the bytes as encoded image data; unless caching options were set, Glide skips caching
     * for byte-array models.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    /**
     * Returns an independent copy that can take different options without changing this builder;
     * the cast holds because cloning keeps the GlideRequest runtime class.
     */
    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
