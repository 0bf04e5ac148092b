/*
 * Holds one visual-search point of interest: the base item's id, position, title and snippet, plus
 * business type, distance, reviews, a list of TopListItem entries and contact fields. It crosses
 * Android process boundaries as a Parcelable. writeToParcel lets the parent write first and then
 * appends its own fields, and the Parcel constructor and CREATOR read them back in the same order.
 */
package com.amap.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 视觉智能poi
 */
public class VisualPoiItem extends PoiItemV2 {


    @Override
    public String toString() {
        // Leaves out postcode, website and email; topList prints through each element's own
        // toString.
        return "VisualPoiItem{" + "poiId='" + getPoiId() + '\'' + ", title='" + getTitle() + '\'' + ", snippet='" +
            getSnippet() + '\'' + ", bizType='" + bizType + '\'' + ", distance='" + distance + '\'' +
            ", featuredReviews='" + featuredReviews + '\'' + ", topList=" + topList + '}';
    }

    private String bizType;
    private String distance;
    private String featuredReviews;
    /**
     * Starts as an empty list, but setTopList or a parcel that holds a null list can leave it
     * null.
     */
    private List<TopListItem> topList = new ArrayList<TopListItem>();

    private String postcode;
    private String website;
    private String email;


    public VisualPoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        super(poiId, point, title, snippet);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first, so super(in) in the Parcel constructor reads them before
        // these. The seven writes below must match the reads one for one, or every later field is
        // misread.
        super.writeToParcel(dest, flags);
        dest.writeString(this.bizType);
        dest.writeString(this.postcode);
        dest.writeString(this.website);
        dest.writeString(this.email);
        dest.writeString(this.distance);
        // A null list is written as a -1 marker, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.topList);
        dest.writeString(this.featuredReviews);
    }

    public VisualPoiItem(Parcel in) {
        super(in);
        this.bizType = in.readString();
        this.postcode = in.readString();
        this.website = in.readString();
        this.email = in.readString();
        this.distance = in.readString();
        // Rebuilds each element through TopListItem.CREATOR.
        this.topList = in.createTypedArrayList(TopListItem.CREATOR);
        this.featuredReviews = in.readString();
    }

    public static final Parcelable.Creator<VisualPoiItem> CREATOR = new Parcelable.Creator<VisualPoiItem>() {
        @Override
        public VisualPoiItem createFromParcel(Parcel source) {
            return new VisualPoiItem(source);
        }

        @Override
        public VisualPoiItem[] newArray(int size) {
            return new VisualPoiItem[size];
        }
    };

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFeaturedReviews() {
        return featuredReviews;
    }

    public void setFeaturedReviews(String featuredReviews) {
        this.featuredReviews = featuredReviews;
    }

    public List<TopListItem> getTopList() {
        // Returns the stored list itself, so changes the caller makes show up in this item.
        return topList;
    }

    public void setTopList(List<TopListItem> topList) {
        this.topList = topList;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
