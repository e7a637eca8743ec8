/*
 * Defines a fluent image-loading contract and a do-nothing fallback for it. A caller gets a
 * RequestBuilder from with(context), then chains source, display, cache, transform and GIF
 * settings, each of which returns a builder. The chain ends in a terminal call: submit or
 * downloadOnly return a result directly, while the into and intoXxxTarget calls hand results to
 * one of the nested callback or target interfaces. Factory lets an implementation be supplied.
 * Default and DefaultRequestBuilder accept every call and do no work, so code built on the
 * contract still runs when no real loader is present.
 */
package com.baidu.navisdk.api.common.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import java.io.File
import java.nio.ByteBuffer

/**
 * 图片加载器接口
 */
interface IBNImageLoader {

    /**
     * The single factory method returns a loader instance; nothing here keeps or caches what it
     * returns.
     */
    interface Factory {
        fun createInstance(): IBNImageLoader
    }


    /**
     * Each with call returns a new DefaultRequestBuilder. The pause, resume, cache, trim and clear
     * methods have empty bodies, so they can be called in any order and any number of times.
     */
    class Default: IBNImageLoader {
        override fun with(context: Context): RequestBuilder {
            return DefaultRequestBuilder()
        }

        override fun pauseRequests(context: Context) {}
        override fun resumeRequests(context: Context) {}
        override fun clearMemoryCache() {}
        override fun trimMemory(level: Int) {}
        override fun clear(view: View) {}
    }

    // 请求构建器
    interface RequestBuilder {
        // 加载源设置
        fun load(url: String?): RequestBuilder      // URL加载
        fun load(resId: Int): RequestBuilder       // 资源ID加载
        fun load(file: File?): RequestBuilder       // 文件路径加载
        fun load(uri: Uri?): RequestBuilder         // URI加载

        // 显示设置
        fun placeholder(drawable: Drawable?): RequestBuilder // 占位图
        fun placeholder(resourceId: Int): RequestBuilder // 占位图
        fun error(drawable: Drawable?): RequestBuilder // 错误图片
        fun error(resourceId: Int): RequestBuilder // 错误图片
        fun fallback(drawable: Drawable?): RequestBuilder // 默认图
        fun fallback(resourceId: Int): RequestBuilder // 默认图
        fun centerCrop(): RequestBuilder          // 居中裁剪
        fun fitCenter(): RequestBuilder           // 适合居中
        fun dontAnimate(): RequestBuilder         // 禁用动画
        fun dontTransform(): RequestBuilder // 禁用变换
        /**
         * Takes a width and height in the same Int domain as SIZE_ORIGINAL, which is declared in
         * the companion object.
         */
        fun override(width: Int, height: Int): RequestBuilder // 指定尺寸

        // 缓存设置
        fun diskCacheStrategy(strategy: Int): RequestBuilder // 磁盘缓存策略
        fun skipMemoryCache(skip: Boolean): RequestBuilder // 跳过内存缓存

        // 变换设置
        fun transform(transformation: ImageTransformation): RequestBuilder // 自定义变换

        // GIF支持
        fun gifLoopCount(count: Int): RequestBuilder // GIF循环次数 (-1表示无限循环)
        fun asGif(): RequestBuilder // 指定加载GIF

        /**
         * 同步加载
         */
        fun submit(width: Int, height: Int): Bitmap?

        /**
         * 加载 Drawable
         */
        fun into(callback: RequestCallback?)
        /**
         * Unlike into(callback), this overload takes a non-null ImageView, so the result has a
         * concrete view to go to.
         */
        fun into(imageView: ImageView)

        /**
         * 加载 Bitmap
         */
        fun asBitmap(): RequestBuilder
        /**
         * Pairs a plain View with the nullable ViewTargetCallback, whose onLoadStarted,
         * onResourceReady and onLoadFailed methods carry Drawables.
         */
        fun into(view: View, callback: ViewTargetCallback?)
        fun into(imageView: ImageView, callback: RequestCallback?)

        fun intoDrawableTarget(target: CustomTarget<Drawable>)
        fun intoGifDrawableTarget(target: CustomTarget<GifDrawableWrapper>)
        fun intoBitmapTarget(target: CustomTarget<Bitmap>)
        /**
         * Takes both an ImageView and a BitmapTarget, so the caller receives the bitmap through
         * the target's three callbacks.
         */
        fun intoBitmapTargetWithImageView(imageView: android.widget.ImageView, target: BitmapTarget)
        fun clear(view: View)
        fun listener(listener: RequestCallback?): RequestBuilder
        /**
         * Returns a nullable File, so callers must handle the null case; the Default builder
         * always returns null here.
         */
        fun downloadOnly(width: Int, height: Int): File?
    }

    /**
     * Every configuration method returns this, so a chain such as
     * load(url).centerCrop().into(view) stays on one object, and every setting it receives is
     * discarded.
     */
    class DefaultRequestBuilder: RequestBuilder {
        override fun load(url: String?): RequestBuilder {
            return this
        }

        override fun load(resId: Int): RequestBuilder {
            return this
        }

        override fun load(file: File?): RequestBuilder {
            return this
        }

        override fun load(uri: Uri?): RequestBuilder {
            return this
        }

        override fun placeholder(
            drawable: Drawable?
        ): RequestBuilder {
            return this
        }

        override fun placeholder(resourceId: Int): RequestBuilder {
            return this
        }

        override fun error(drawable: Drawable?): RequestBuilder {
            return this
        }

        override fun error(resourceId: Int): RequestBuilder {
            return this
        }

        override fun fallback(drawable: Drawable?): RequestBuilder {
            return this
        }

        override fun fallback(resourceId: Int): RequestBuilder {
            return this
        }

        override fun centerCrop(): RequestBuilder {
            return this
        }

        override fun fitCenter(): RequestBuilder {
            return this
        }

        override fun dontAnimate(): RequestBuilder {
            return this
        }

        override fun dontTransform(): RequestBuilder {
            return this
        }

        override fun override(width: Int, height: Int): RequestBuilder {
            return this
        }

        override fun diskCacheStrategy(strategy: Int): RequestBuilder {
            return this
        }

        override fun skipMemoryCache(skip: Boolean): RequestBuilder {
            return this
        }

        override fun transform(transformation: ImageTransformation): RequestBuilder {
            return this
        }

        override fun gifLoopCount(count: Int): RequestBuilder {
            return this
        }

        override fun asGif(): RequestBuilder {
            return this
        }

        /**
         * Returns null whatever width and height are passed, so synchronous callers reach their
         * no-bitmap branch.
         */
        override fun submit(width: Int, height: Int): Bitmap? {
            return null
        }

        /**
         * Has an empty body, so the callback's onLoadStarted, onResourceReady and onLoadFailed are
         * never called. The other terminal into methods behave the same way.
         */
        override fun into(callback: RequestCallback?) {
        }

        override fun into(imageView: ImageView) {
        }

        override fun asBitmap(): RequestBuilder {
            return this
        }

        override fun into(view: View, callback: ViewTargetCallback?) {
        }

        override fun into(imageView: ImageView, callback: RequestCallback?) {
        }

        override fun intoDrawableTarget(target: CustomTarget<Drawable>) {
        }

        override fun intoGifDrawableTarget(target: CustomTarget<GifDrawableWrapper>) {
        }

        override fun intoBitmapTarget(target: CustomTarget<Bitmap>) {
        }

        override fun intoBitmapTargetWithImageView(
            imageView: android.widget.ImageView,
            target: BitmapTarget
        ) {
        }

        override fun clear(view: View) {
        }

        override fun listener(listener: RequestCallback?): RequestBuilder {
            return this
        }

        /**
         * Returns null like submit, so no download file is ever produced through this builder.
         */
        override fun downloadOnly(width: Int, height: Int): File? {
            return null
        }

    }

    /**
     * 视图目标回调接口
     */
    interface ViewTargetCallback {
        /**
         * Only onLoadCleared has a default body, so an implementer must supply the other three
         * methods.
         */
        fun onLoadStarted(placeholder: Drawable?)
        fun onResourceReady(resource: Drawable)
        fun onLoadCleared(placeholder: Drawable?) {}
        fun onLoadFailed(errorDrawable: Drawable?)
    }

    // 自定义变换接口
    interface ImageTransformation

    // GIF 包装器
    interface GifDrawableWrapper {
        /**
         * Nullable here, so a wrapper may have no first frame. DefaultGifDrawableWrapper narrows
         * this to a non-null Bitmap.
         */
        val firstFrame: Bitmap?
        val isRunning: Boolean
        fun recycle()
        fun setLoopCount(loopCount: Int)
        fun start()
        fun stop()
        fun getBuffer(): ByteBuffer
    }

    /**
     * A shared singleton. isRunning stays false because start and stop do nothing.
     */
    object DefaultGifDrawableWrapper : GifDrawableWrapper {
        /**
         * Allocates a new buffer with capacity 0 on each call, so readers find no bytes to read.
         */
        override fun getBuffer(): ByteBuffer {
            return ByteBuffer.allocate(0)
        }

        /**
         * The getter creates a new 1x1 ARGB_8888 bitmap on every read, so repeated reads return
         * different objects.
         */
        override val firstFrame: Bitmap
            get() = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        override val isRunning: Boolean
            get() = false

        override fun recycle() {
        }

        override fun setLoopCount(loopCount: Int) {
        }

        override fun start() {
        }

        override fun stop() {
        }

    }

    /**
     * A marker with no members. CustomTarget accepts a Transition<in T>, so a transition declared
     * for a supertype of T also fits.
     */
    interface Transition<R>

    interface BitmapTarget {
        fun onPrepareLoad(placeHolderDrawable: Drawable?)
        fun onBitmapLoaded(bitmap: Bitmap)
        fun onBitmapFailed(errorDrawable: Drawable?)
    }

    // 内置变换
    object CircleCropTransform : ImageTransformation {

    }

    /**
     * Stores only the radius; this type gives no rule on its range or units.
     */
    class RoundedCornersTransform(val radius: Float) : ImageTransformation {

    }

    // 请求回调
    interface RequestCallback {
        /**
         * Every method has a default body, so an implementer overrides only the phases it needs.
         */
        fun onLoadStarted() {}
        /**
         * Returns false unless overridden. The chosen Boolean is the implementer's answer to the
         * loader.
         */
        fun onResourceReady(resource: Any?, imageView: ImageView?): Boolean {
            return false
        }
        /**
         * The exception parameter defaults to null, so an implementation can be called with no
         * argument. Like onResourceReady, it returns false unless overridden.
         */
        fun onLoadFailed(e: Exception? = null): Boolean {
            return false
        }
        fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Both methods are abstract. onResourceReady receives the typed resource and a transition that
     * may be null.
     */
    interface CustomTarget<T> {
        fun onResourceReady(resource: T, transition: Transition<in T>?)
        fun onLoadCleared(placeholder: Drawable?)
    }

    /**
     * The starting point of every request chain. The other loader methods act on the loader as a
     * whole rather than on a single chain.
     */
    fun with(context: Context): RequestBuilder

    fun pauseRequests(context: Context)
    fun resumeRequests(context: Context)
    fun clearMemoryCache()
    fun trimMemory(level: Int)
    fun clear(view: View)

    /**
     * The diskCacheStrategy(Int) argument takes one of NONE 0, DATA 1, RESOURCE 2, ALL 3 or
     * AUTOMATIC 4.
     */
    companion object {
        // 磁盘缓存策略
        const val AUTOMATIC = 4
        const val ALL = 3
        const val DATA = 1
        const val RESOURCE = 2
        const val NONE = 0

        // Set to the most negative Int, so it cannot equal any positive width or height passed to
        // override.
        const val SIZE_ORIGINAL = Int.MIN_VALUE

        // Matches the existing gifLoopCount note, where -1 means loop without end. This lets
        // callers pass a named value instead of a bare -1.
        const val LOOP_FOREVER = -1 // 无限循环
    }
}
