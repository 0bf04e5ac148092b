/*
 * A transformation that changes nothing: transform returns the given resource untouched at any
 * target size, and updateDigest writes no bytes into the digest.
 */
package app.glide;

import android.content.Context;

import java.security.MessageDigest;

import options.ResourceTransformer;

import app.resource.Resource;

public final class IdentityTransformation<T> implements ResourceTransformer<T> {
    public static final IdentityTransformation instance = new IdentityTransformation<>();

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int x, int y) {
        return resource;
    }

    @Override
    public void updateDigest(MessageDigest digest) {
    }
}
