// Stands in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, JitPack only): one
// picked photo or video as the picker hands it back (original, compressed and cropped paths).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private String path;
    private String realPath;
    /** The compressed copy's path (d) and whether there is one (n), as the tree's compression step names them. */
    public String d;
    private String cutPath;
    private String mimeType;
    private long duration;
    private long size;
    private int width;
    private int height;
    public boolean n;
    private boolean cut;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int chooseModel, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getCompressPath() { return d; }
    public void setCompressPath(String compressPath) { this.d = compressPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public boolean isCompressed() { return n; }
    public void setCompressed(boolean compressed) { this.n = compressed; }
    public boolean isCut() { return cut; }
    public void setCut(boolean cut) { this.cut = cut; }
}
