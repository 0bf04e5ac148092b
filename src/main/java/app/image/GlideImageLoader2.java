/*
 * Image loader built on Glide that exposes one shared instance and five display methods. Circle,
 * GIF, plain, long and thumbnail images each start from the same request chain on the context and
 * then vary the chain calls, transition and target. Circle images go through CircleImageTarget and
 * long images through LongImageTarget, which choose how the bitmap is shown. The circle, GIF and
 * thumbnail paths add a fade transition built from DrawableTransitionFactory(300, true). Circle
 * and thumbnail requests also apply RequestOptions built with the same resource number.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.transition.BitmapTransitionFactory;
import app.transition.DrawableTransitionFactory;
import bitmap.BitmapFadeTransition;
import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.i_2;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import drawable.DrawableFadeTransition;
import loader.ImageLoader2;
import request.RequestOptions;

public final class GlideImageLoader2 implements ImageLoader2 {
    public static GlideImageLoader2 instance;

    /**
     * Creates the instance lazily, and the second null check inside the class lock stops two
     * threads that both saw null from each building one.
     */
    public static GlideImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader2.class) {
                if (instance == null) {
                    instance = new GlideImageLoader2();
                }
            }
        }
        return instance;
    }

    @Override
    public final void displayCircleImage(Context context, String url, ImageView imageView) {
        DrawableTransitionFactory transitionFactory = new DrawableTransitionFactory(300, true);
        g_2 request = ((g_2) ((g_2) ((g_2) c_2.d(context).b(context).j()
                .S(url)
                .r(180, 180)).c()).y())
                .G_2(new RequestOptions().s(2131231662));
        // The bitmap fade transition is given a BitmapTransitionFactory that wraps the drawable
        // factory, because this request chain loads a bitmap for CircleImageTarget.
        i_2 transitionOptions = new BitmapFadeTransition();
        transitionOptions.a = new BitmapTransitionFactory(transitionFactory);
        // The same ImageView is passed twice, so the superclass and CircleImageTarget both refer
        // to one view.
        request.V(transitionOptions)
                .J(new CircleImageTarget(imageView, context, imageView));
    }

    @Override
    public final void displayGifImage(Context context, String url, ImageView imageView) {
        DrawableTransitionFactory transitionFactory = new DrawableTransitionFactory(300, true);
        // Unlike the circle path, no resize or placeholder options are applied. The drawable fade
        // factory is assigned directly, with no bitmap wrapper.
        g_2<Drawable> request = c_2.d(context).b(context).s(url);
        i_2 transitionOptions = new DrawableFadeTransition();
        transitionOptions.a = transitionFactory;
        request.V(transitionOptions)
                .L(imageView);
    }

    @Override
    public final void displayImage(Context context, String url, ImageView imageView) {
        // The only path with no transition and no RequestOptions, loading straight into the view.
        c_2.d(context).b(context).l()
                .S(url)
                .L(imageView);
    }

    @Override
    public final void displayLongImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView subsamplingScaleImageView) {
        // Results go to LongImageTarget, which picks between the plain view and the long-image
        // view once the bitmap's size is known.
        c_2.d(context).b(context).j()
                .S(url)
                .J(new LongImageTarget(imageView, subsamplingScaleImageView, imageView));
    }

    @Override
    public final void displayThumbnail(Context context, String url, ImageView imageView) {
        DrawableTransitionFactory transitionFactory = new DrawableTransitionFactory(300, true);

        // Same shape as the GIF path plus an r(200, 200) call, c(), and the shared RequestOptions.
        g_2 request = ((g_2) ((g_2) c_2.d(context).b(context).s(url).r(200, 200)).c())
                .G_2(new RequestOptions().s(2131231662));
        i_2 transitionOptions = new DrawableFadeTransition();
        transitionOptions.a = transitionFactory;
        request.V(transitionOptions)
                .L(imageView);
    }
}
