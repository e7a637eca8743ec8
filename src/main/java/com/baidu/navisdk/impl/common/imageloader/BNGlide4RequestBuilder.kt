/*
 * Collects image-load settings in mutable fields and turns them into a Glide 4 request only when a
 * terminal method runs. Each setter stores its value and returns the same builder so calls chain.
 * Each into, submit, downloadOnly or target method then calls buildOptions and requireLoadSource
 * to read the current fields, picks bitmap, GIF or plain drawable decoding, and hands Glide a
 * listener or anonymous target that relays results to the caller's interfaces. Nothing is reset
 * after a load, so a reused builder repeats its earlier settings, including the accumulated
 * transformations, and setters must run before the terminal call they should affect.
 */
package com.baidu.navisdk.impl.common.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.baidu.navisdk.api.common.imageloader.IBNImageLoader
import com.bumptech.glide.Priority
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import java.io.File
import java.nio.ByteBuffer
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget as ResourceTarget
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition as Transition2

/**
 * RequestBuilder 接口的 Glide4 桥接实现。
 */
class BNGlide4RequestBuilder(
    private val context: Context
) : IBNImageLoader.RequestBuilder {

    /**
     * Candidate load sources; several may be set at once, and requireLoadSource picks one by a
     * fixed priority rather than by call order.
     */
    private var loadString: String? = null
    private var loadFile: File? = null
    private var loadUri: Uri? = null
    private var loadResourceId: Int? = null

    /**
     * Format flags: asBitmap and asGif clear each other so the last call wins, and with both false
     * the request decodes a Drawable. Only the ImageView and callback-only into paths read them.
     */
    private var bitmapMode = false
    private var gifMode = false

    /**
     * Crop flags, kept mutually exclusive by their setters; buildOptions applies the chosen one
     * directly and again inside the combined transformation list.
     */
    private var centerCropEnabled = false
    private var fitCenterEnabled = false

    /**
     * A zero resource id or a null drawable means unset; when both forms of one slot are set,
     * buildOptions passes the resource id first and the drawable second.
     */
    private var placeholderResId = 0
    private var placeholderDrawable: Drawable? = null
    private var errorResId = 0
    private var errorDrawable: Drawable? = null
    private var fallbackResId = 0
    private var fallbackDrawable: Drawable? = null

    /**
     * Target size, stored unchecked; used only when both are above zero, so override(100, 0)
     * leaves Glide's own sizing.
     */
    private var overrideW = 0
    private var overrideH = 0
    private var dontAnimateEnabled = false
    private var dontTransformEnabled = false
    private var memoryCacheSkip = false

    /**
     * Disk cache code, defaulting to 4; translated only inside buildOptions.
     */
    private var strategy = 4
    /**
     * Custom transformations in call order; the list is only ever appended to, so it persists
     * across terminal calls on the same builder.
     */
    private val transformations = ArrayList<IBNImageLoader.ImageTransformation>()
    /**
     * Callback from listener(), used by into(imageView) and by into(imageView, callback) when that
     * callback is null; into(callback) does not fall back to it.
     */
    private var requestCallback: IBNImageLoader.RequestCallback? = null
    /**
     * Loop count for animated GIFs; only values above zero are applied, so 0 or less leaves the
     * drawable's loop count untouched.
     */
    private var gifLoop = 0

    // ── 源 ──

    override fun load(url: String?): IBNImageLoader.RequestBuilder {
        // Source setters only store their argument; a null argument leaves the slot empty so a
        // lower-priority source can be picked instead.
        loadString = url
        return this
    }

    override fun load(file: File?): IBNImageLoader.RequestBuilder {
        loadFile = file
        return this
    }

    override fun load(uri: Uri?): IBNImageLoader.RequestBuilder {
        loadUri = uri
        return this
    }

    override fun load(resourceId: Int): IBNImageLoader.RequestBuilder {
        loadResourceId = resourceId
        return this
    }

    // ── 格式 ──

    override fun asBitmap(): IBNImageLoader.RequestBuilder {
        // Clearing the other flag keeps the formats exclusive, so asGif after asBitmap yields a
        // GIF request.
        bitmapMode = true
        gifMode = false
        return this
    }

    override fun asGif(): IBNImageLoader.RequestBuilder {
        gifMode = true
        bitmapMode = false
        return this
    }

    // ── 变换 ──

    override fun centerCrop(): IBNImageLoader.RequestBuilder {
        // Same last-call-wins rule as the format flags.
        centerCropEnabled = true
        fitCenterEnabled = false
        return this
    }

    override fun fitCenter(): IBNImageLoader.RequestBuilder {
        fitCenterEnabled = true
        centerCropEnabled = false
        return this
    }

    // ── 占位图 ──

    override fun placeholder(resId: Int): IBNImageLoader.RequestBuilder {
        placeholderResId = resId
        return this
    }

    override fun placeholder(drawable: Drawable?): IBNImageLoader.RequestBuilder {
        placeholderDrawable = drawable
        return this
    }

    override fun error(resId: Int): IBNImageLoader.RequestBuilder {
        errorResId = resId
        return this
    }

    override fun error(drawable: Drawable?): IBNImageLoader.RequestBuilder {
        errorDrawable = drawable
        return this
    }

    override fun fallback(resId: Int): IBNImageLoader.RequestBuilder {
        fallbackResId = resId
        return this
    }

    override fun fallback(drawable: Drawable?): IBNImageLoader.RequestBuilder {
        fallbackDrawable = drawable
        return this
    }

    // ── 尺寸 ──

    override fun override(width: Int, height: Int): IBNImageLoader.RequestBuilder {
        overrideW = width
        overrideH = height
        return this
    }

    // ── 动画 ──

    override fun dontAnimate(): IBNImageLoader.RequestBuilder {
        dontAnimateEnabled = true
        return this
    }

    // ── 功能 ──

    override fun transform(transform: IBNImageLoader.ImageTransformation): IBNImageLoader.RequestBuilder {
        // Transformations stack; a CircleCropTransform anywhere in the list discards the ones
        // collected before it and stops the scan, so later ones are never read.
        transformations.add(transform)
        return this
    }

    override fun dontTransform(): IBNImageLoader.RequestBuilder {
        dontTransformEnabled = true
        return this
    }

    override fun skipMemoryCache(skip: Boolean): IBNImageLoader.RequestBuilder {
        // Always written into the options, so false actively keeps the memory cache in use.
        memoryCacheSkip = skip
        return this
    }

    override fun diskCacheStrategy(strategy: Int): IBNImageLoader.RequestBuilder {
        // No range check here; toGlideDiskStrategy handles out-of-range codes.
        this.strategy = strategy
        return this
    }

    override fun listener(callback: IBNImageLoader.RequestCallback?): IBNImageLoader.RequestBuilder {
        requestCallback = callback
        return this
    }

    override fun gifLoopCount(count: Int): IBNImageLoader.RequestBuilder {
        // Read at load time by the GIF and drawable listeners and by intoGifDrawableTarget.
        gifLoop = count
        return this
    }

    // ── 加载 ──

    override fun into(imageView: ImageView) {
        executeInto(imageView, requestCallback)
    }

    override fun into(imageView: ImageView, callback: IBNImageLoader.RequestCallback?) {
        executeInto(imageView, callback)
    }

    override fun into(callback: IBNImageLoader.RequestCallback?) {
        // With no callback there is nowhere to deliver the result, so no request is started at
        // all.
        if (callback == null) return
        if (gifMode) {
            executeGifIntoCallback(callback)
        } else if (bitmapMode) {
            executeBitmapIntoCallback(callback)
        } else {
            executeDrawableIntoCallback(callback)
        }
    }

    /**
     * Always decodes a Bitmap whatever the format flags say. get() blocks the calling thread until
     * Glide finishes, and any exception from the load or the wait becomes a null result.
     */
    override fun submit(width: Int, height: Int): Bitmap? {
        val options = buildOptions()
        return try {
            Glide.with(context)
                .asBitmap()
                .load(requireLoadSource())
                .apply(options)
                .submit(width, height)
                .get() as Bitmap
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Uses Glide's download request, which yields a File for the source data rather than a decoded
     * image; it blocks like submit and returns null on any exception.
     */
    override fun downloadOnly(width: Int, height: Int): File? {
        val options = buildOptions()
        return try {
            Glide.with(context)
                .download(requireLoadSource())
                .apply(options)
                .submit(width, height)
                .get() as File
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Plain Drawable load into an anonymous CustomTarget that forwards the ready resource and the
     * clear event; the transition is not passed on, the wrapper target always receives null.
     */
    override fun intoDrawableTarget(target: IBNImageLoader.CustomTarget<Drawable>) {
        val options = buildOptions()
        Glide.with(context)
            .load(requireLoadSource())
            .apply(options)
            .into(object : ResourceTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition2<in Drawable>?) {
                    target.onResourceReady(resource, null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    target.onLoadCleared(placeholder)
                }
            })
    }

    /**
     * Same relay as intoDrawableTarget but forcing Bitmap decoding.
     */
    override fun intoBitmapTarget(target: IBNImageLoader.CustomTarget<Bitmap>) {
        val options = buildOptions()
        Glide.with(context)
            .asBitmap()
            .load(requireLoadSource())
            .apply(options)
            .into(object : ResourceTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition2<in Bitmap>?) {
                    target.onResourceReady(resource, null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    target.onLoadCleared(placeholder)
                }
            })
    }

    /**
     * Maps Glide's target events onto the BitmapTarget names: ready becomes onBitmapLoaded,
     * failure onBitmapFailed, and clearing onPrepareLoad with the placeholder.
     */
    override fun intoBitmapTargetWithImageView(imageView: ImageView, target: IBNImageLoader.BitmapTarget) {
        val options = buildOptions()
        Glide.with(context)
            .asBitmap()
            .load(requireLoadSource())
            .apply(options)
            .into(object : ResourceTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition2<in Bitmap>?) {
                    target.onBitmapLoaded(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    target.onBitmapFailed(errorDrawable)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    target.onPrepareLoad(placeholder)
                }
            })
    }

    override fun intoGifDrawableTarget(target: IBNImageLoader.CustomTarget<IBNImageLoader.GifDrawableWrapper>) {
        val options = buildOptions()
        // A positive loop count raises this request to high priority; options is the fresh
        // instance from buildOptions, so no other request is affected.
        if (gifLoop > 0) {
            options.priority(Priority.HIGH)
        }
        Glide.with(context)
            .asGif()
            .load(requireLoadSource())
            .apply(options)
            .into(object : ResourceTarget<GifDrawable>() {
                override fun onResourceReady(resource: GifDrawable, transition: Transition2<in GifDrawable>?) {
                    // The loop count is set before the wrapper reaches the target, so a start()
                    // from the caller already uses it.
                    if (gifLoop > 0) {
                        resource.setLoopCount(gifLoop)
                    }
                    // The wrapper delegates each call to the live GifDrawable, so values such as
                    // isRunning and the first frame are read at call time.
                    val wrapper = object : IBNImageLoader.GifDrawableWrapper {
                        override fun start() = resource.start()
                        override fun stop() = resource.stop()
                        override fun recycle() = resource.recycle()
                        override val isRunning get() = resource.isRunning()
                        override fun setLoopCount(loopCount: Int) {
                            resource.setLoopCount(loopCount)
                        }

                        override fun getBuffer(): ByteBuffer = resource.getBuffer()
                        override val firstFrame: Bitmap? get() = resource.getFirstFrame()
                    }
                    target.onResourceReady(wrapper, null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    target.onLoadCleared(placeholder)
                }
            })
    }

    /**
     * Forwards all four target events to the optional callback; a null callback still runs the
     * load but drops every event.
     */
    override fun into(view: View, callback: IBNImageLoader.ViewTargetCallback?) {
        val options = buildOptions()
        Glide.with(context)
            .load(requireLoadSource())
            .apply(options)
            .into(object : ResourceTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition2<in Drawable>?) {
                    callback?.onResourceReady(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback?.onLoadFailed(errorDrawable)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    callback?.onLoadCleared(placeholder)
                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    callback?.onLoadStarted(placeholder)
                }
            })
    }

    override fun clear(view: View) {
        // Asks this context's Glide request manager to clear whatever request is tied to the view.
        Glide.with(context).clear(view)
    }

    // ── 内部辅助 ──

    private fun requireLoadSource(): Any? {
        // Priority is string, then Uri, then File, then resource id; for example after load(file)
        // and load(url) the string wins. If none was set the result is null and that null is
        // handed to Glide.
        return loadString ?: loadUri ?: loadFile ?: loadResourceId
    }

    private fun buildOptions(): RequestOptions {
        // A new RequestOptions on every call, so terminal methods never share or mutate each
        // other's options.
        val options = RequestOptions()
        if (centerCropEnabled) options.centerCrop()
        if (fitCenterEnabled) options.fitCenter()
        if (placeholderResId != 0) options.placeholder(placeholderResId)
        if (placeholderDrawable != null) options.placeholder(placeholderDrawable)
        if (errorResId != 0) options.error(errorResId)
        if (errorDrawable != null) options.error(errorDrawable)
        if (fallbackResId != 0) options.fallback(fallbackResId)
        if (fallbackDrawable != null) options.fallback(fallbackDrawable)
        if (overrideW > 0 && overrideH > 0) options.override(overrideW, overrideH)
        if (dontAnimateEnabled) options.dontAnimate()
        if (dontTransformEnabled) options.dontTransform()
        options.skipMemoryCache(memoryCacheSkip)
        options.diskCacheStrategy(toGlideDiskStrategy(strategy))

        // Custom transformations are applied as one combined list, so the chosen crop is re-added
        // at its head to run first; for example centerCrop plus a rounded-corner radius of 12.7
        // yields CenterCrop then RoundedCorners(12).
        if (transformations.isNotEmpty()) {
            val transforms = ArrayList<com.bumptech.glide.load.Transformation<Bitmap>>()
            if (centerCropEnabled) transforms.add(CenterCrop())
            if (fitCenterEnabled) transforms.add(FitCenter())

            for (t in transformations) {
                // Kinds other than the two handled here are skipped.
                when (t) {
                    is IBNImageLoader.RoundedCornersTransform -> {
                        transforms.add(RoundedCorners(t.radius.toInt()))
                    }
                    is IBNImageLoader.CircleCropTransform -> {
                        // 圆形裁剪优先，丢弃其余变换
                        transforms.clear()
                        // transforms is now empty, so the combined transform call below is skipped
                        // and circleCrop is the last transformation set on the options.
                        options.circleCrop()
                        break
                    }
                }
            }
            // Empty when no crop is set and only unrecognised kinds were given; the options then
            // keep only what was applied above.
            if (transforms.isNotEmpty()) {
                options.transform(*transforms.toTypedArray())
            }
        }
        return options
    }

    private fun executeInto(imageView: ImageView, callback: IBNImageLoader.RequestCallback?) {
        // An explicit callback wins; a null one falls back to the builder's stored callback.
        val loadCallback: IBNImageLoader.RequestCallback? = callback ?: requestCallback
        // GIF is checked before bitmap, though the setters keep at most one of them true.
        when {
            gifMode -> executeGifInto(imageView, loadCallback)
            bitmapMode -> executeBitmapInto(imageView, loadCallback)
            else -> executeDrawableInto(imageView, loadCallback)
        }
    }

    private fun executeDrawableInto(imageView: ImageView, callback: IBNImageLoader.RequestCallback?) {
        val options = buildOptions()
        var request = Glide.with(context)
            .load(requireLoadSource())
            .apply(options)
        // A listener is attached even without a callback when a loop count is set, because a
        // Drawable load can decode to a GifDrawable that needs it; with a null callback the
        // listener returns false and Glide still shows the image.
        if (callback != null || gifLoop > 0) {
            val listener = createDrawableListener4(callback, imageView, gifLoop)
            request = request.listener(listener)
        }
        request.into(imageView)
    }

    private fun executeDrawableIntoCallback(callback: IBNImageLoader.RequestCallback) {
        val options = buildOptions()
        // The listener carries the result to the callback with no ImageView, so the target's own
        // onResourceReady is left empty and the target only relays clearing.
        val target = Glide.with(context)
            .load(requireLoadSource())
            .apply(options)
            .listener(createDrawableListener4(callback, null, gifLoop))
        target.into(object : ResourceTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition2<in Drawable>?) {}

            override fun onLoadCleared(placeholder: Drawable?) {
                callback.onLoadCleared(placeholder)
            }
        })
    }

    private fun executeBitmapInto(imageView: ImageView, callback: IBNImageLoader.RequestCallback?) {
        val options = buildOptions()
        var request = Glide.with(context)
            .asBitmap()
            .load(requireLoadSource())
            .apply(options)
        // Bitmaps have no loop count, so the listener is added only when a callback exists.
        if (callback != null) {
            request = request.listener(createBitmapListener4(callback, imageView))
        }
        request.into(imageView)
    }

    private fun executeBitmapIntoCallback(callback: IBNImageLoader.RequestCallback) {
        val options = buildOptions()
        val target = Glide.with(context)
            .asBitmap()
            .load(requireLoadSource())
            .apply(options)
            .listener(createBitmapListener4(callback, null))
        // Same split as the Drawable variant: the listener reports success and failure, the target
        // only relays clearing.
        target.into(object : ResourceTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition2<in Bitmap>?) {}

            override fun onLoadCleared(placeholder: Drawable?) {
                callback.onLoadCleared(placeholder)
            }
        })
    }

    private fun executeGifInto(imageView: ImageView, callback: IBNImageLoader.RequestCallback?) {
        val options = buildOptions()
        var request = Glide.with(context)
            .asGif()
            .load(requireLoadSource())
            .apply(options)
        // A loop count alone is reason enough to attach the listener, since the listener is where
        // it is set on the decoded GifDrawable.
        if (callback != null || gifLoop > 0) {
            request = request.listener(createGifListener4(callback, imageView))
        }
        request.into(imageView)
    }

    private fun executeGifIntoCallback(callback: IBNImageLoader.RequestCallback) {
        val options = buildOptions()
        Glide.with(context)
            .asGif()
            .load(requireLoadSource())
            .apply(options)
            .listener(createGifListener4(callback, null))
            .into(object : ResourceTarget<GifDrawable>() {
                override fun onResourceReady(resource: GifDrawable, transition: Transition2<in GifDrawable>?) {}

                override fun onLoadCleared(placeholder: Drawable?) {
                    callback.onLoadCleared(placeholder)
                }
            })
    }

    /**
     * Shared by both Drawable paths; its gifLoop parameter shadows the field, and both callers
     * pass the field's value.
     */
    private fun createDrawableListener4(
        callback: IBNImageLoader.RequestCallback?,
        imageView: ImageView?,
        gifLoop: Int = 0
    ): RequestListener<Drawable> {
        return object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?,
                dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                // The loop count is applied only when the decoded Drawable really is a
                // GifDrawable; a static image is left alone.
                if (gifLoop > 0 && resource is GifDrawable) {
                    resource.setLoopCount(gifLoop)
                }
                // Glide treats true as handled and then skips the target; the callback's answer
                // decides that, and a missing callback answers false so the target still receives
                // the image.
                return callback?.onResourceReady(resource, imageView) ?: false
            }

            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true here likewise keeps Glide from passing the failure to the target,
                // so no error drawable is shown.
                return callback?.onLoadFailed(e) ?: false
            }
        }
    }

    /**
     * Takes a non-null callback because both callers supply one, so results pass through
     * unchanged.
     */
    private fun createBitmapListener4(
        callback: IBNImageLoader.RequestCallback,
        imageView: ImageView?
    ): RequestListener<Bitmap> {
        return object : RequestListener<Bitmap> {
            override fun onResourceReady(
                resource: Bitmap, model: Any, target: Target<Bitmap>?,
                dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                return callback.onResourceReady(resource, imageView)
            }

            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean {
                return callback.onLoadFailed(e)
            }
        }
    }

    /**
     * Unlike createDrawableListener4, it reads the gifLoop field directly, so the value held when
     * the load completes is the one applied.
     */
    private fun createGifListener4(
        callback: IBNImageLoader.RequestCallback?,
        imageView: ImageView?
    ): RequestListener<GifDrawable> {
        return object : RequestListener<GifDrawable> {
            override fun onResourceReady(
                resource: GifDrawable, model: Any, target: Target<GifDrawable>?,
                dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                if (gifLoop > 0) {
                    resource.setLoopCount(gifLoop)
                }
                return callback?.onResourceReady(resource, imageView) ?: false
            }

            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<GifDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                return callback?.onLoadFailed(e) ?: false
            }
        }
    }

    /**
     * Maps the integer codes to Glide strategies: 0 NONE, 1 DATA, 2 RESOURCE, 3 ALL; anything
     * else, including the default 4 or a negative value, gives AUTOMATIC.
     */
    private fun toGlideDiskStrategy(strategy: Int): DiskCacheStrategy {
        return when (strategy) {
            0 -> DiskCacheStrategy.NONE
            1 -> DiskCacheStrategy.DATA
            2 -> DiskCacheStrategy.RESOURCE
            3 -> DiskCacheStrategy.ALL
            else -> DiskCacheStrategy.AUTOMATIC
        }
    }
}
