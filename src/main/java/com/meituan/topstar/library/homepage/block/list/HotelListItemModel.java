/*
 * Mutable row model with one getter and setter per field and no logic, so a row shows exactly what
 * the mapper last set. Fields never set keep Java defaults: null strings, 0 ids, 0.0 grade and
 * false for needVerifyTag.
 */
package com.meituan.topstar.library.homepage.block.list;

/**
 * What one row of the home hotel list shows, built from a HotelListItemBean by
 * MainPageHotelListView.toModels.
 */
public class HotelListItemModel {
    /**
     * id and poiId are kept apart; HotelListItemBean's id is an int, so it widens into this long
     * without loss.
     */
    private long id;
    private long poiId;
    private String headImgUrl;
    private String title;
    private String subTitle;
    private String tag;
    /**
     * description and description2 are independent lines; setting one never touches the other.
     */
    private String description;
    private String description2;
    /**
     * With a default of 0.0, a row whose grade was never set cannot be told apart from a real
     * grade of 0.0.
     */
    private double grade;
    /**
     * Stays false until setNeedVerifyTag(true) is called.
     */
    private boolean needVerifyTag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public boolean isNeedVerifyTag() {
        return needVerifyTag;
    }

    public void setNeedVerifyTag(boolean needVerifyTag) {
        this.needVerifyTag = needVerifyTag;
    }
}
