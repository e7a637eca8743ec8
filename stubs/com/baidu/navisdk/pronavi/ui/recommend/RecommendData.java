// Stand-in for the Baidu navigation SDK's recommendation data of com.baidu.navisdk.pronavi.ui.recommend (not served):
// what the destination/along-the-way recommendation panel shows: type 0 along the way (distance, rolling contents),
// else a hotel at the destination (price, cost, booking button), with the colours and icons of each.
package com.baidu.navisdk.pronavi.ui.recommend;

import com.baidu.navisdk.api.recommendservice.alongrecommend.data.RecommendViewData;

import java.util.ArrayList;
import java.util.List;

public class RecommendData {
    /** An icon by URL. */
    public static class Icon {
        private String url;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }

    /** The colours and icon of an along-the-way recommendation. */
    public static class AlongData {
        private int titleColor, subTitleColor, metersColor, unitColor, contentColor;
        private Icon icon;
        private RecommendViewData.Gradient outerGradient, innerGradient;

        public int getTitleColor() { return titleColor; }
        public void setTitleColor(int c) { titleColor = c; }
        public int getSubTitleColor() { return subTitleColor; }
        public void setSubTitleColor(int c) { subTitleColor = c; }
        public int getMetersColor() { return metersColor; }
        public void setMetersColor(int c) { metersColor = c; }
        public int getUnitColor() { return unitColor; }
        public void setUnitColor(int c) { unitColor = c; }
        public int getContentColor() { return contentColor; }
        public void setContentColor(int c) { contentColor = c; }
        public Icon getIcon() { return icon; }
        public void setIcon(Icon icon) { this.icon = icon; }
        public RecommendViewData.Gradient getOuterGradient() { return outerGradient; }
        public void setOuterGradient(RecommendViewData.Gradient g) { outerGradient = g; }
        public RecommendViewData.Gradient getInnerGradient() { return innerGradient; }
        public void setInnerGradient(RecommendViewData.Gradient g) { innerGradient = g; }
    }

    /** The booking button of a hotel recommendation. */
    public static class Book {
        private String iconUrl, text;
        private int textColor;

        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String url) { iconUrl = url; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public int getTextColor() { return textColor; }
        public void setTextColor(int c) { textColor = c; }
    }

    /** The colours, icon and booking button of a hotel recommendation. */
    public static class HotelData {
        private int titleColor, subTitleColor, priceColor, costColor, bookBgColor;
        private Icon icon;
        private Book book;
        private RecommendViewData.Gradient outerGradient, innerGradient;

        public int getTitleColor() { return titleColor; }
        public void setTitleColor(int c) { titleColor = c; }
        public int getSubTitleColor() { return subTitleColor; }
        public void setSubTitleColor(int c) { subTitleColor = c; }
        public int getPriceColor() { return priceColor; }
        public void setPriceColor(int c) { priceColor = c; }
        public int getCostColor() { return costColor; }
        public void setCostColor(int c) { costColor = c; }
        public int getBookBgColor() { return bookBgColor; }
        public void setBookBgColor(int c) { bookBgColor = c; }
        public Icon getIcon() { return icon; }
        public void setIcon(Icon icon) { this.icon = icon; }
        public Book getBook() { return book; }
        public void setBook(Book book) { this.book = book; }
        public RecommendViewData.Gradient getOuterGradient() { return outerGradient; }
        public void setOuterGradient(RecommendViewData.Gradient g) { outerGradient = g; }
        public RecommendViewData.Gradient getInnerGradient() { return innerGradient; }
        public void setInnerGradient(RecommendViewData.Gradient g) { innerGradient = g; }
    }

    private int type;
    private String title, subTitle, afterMeters, afterUnit;
    private List<String> contents;
    private float cost, price;
    private AlongData alongData;
    private HotelData hotelData;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getAfterMeters() { return afterMeters; }
    public void setAfterMeters(String v) { afterMeters = v; }
    public String getAfterUnit() { return afterUnit; }
    public void setAfterUnit(String v) { afterUnit = v; }
    public List<String> getContents() { return contents; }
    public void setContents(List<String> contents) { this.contents = contents; }
    public float getCost() { return cost; }
    public void setCost(float cost) { this.cost = cost; }
    public float getPrice() { return price; }
    public void setPrice(float price) { this.price = price; }
    public AlongData getAlongData() { return alongData; }
    public void setAlongData(AlongData d) { alongData = d; }
    public HotelData getHotelData() { return hotelData; }
    public void setHotelData(HotelData d) { hotelData = d; }

    /** Takes over every field of another (the panel keeps its own copy). */
    public void copyFrom(RecommendData o) {
        type = o.type;
        title = o.title;
        subTitle = o.subTitle;
        afterMeters = o.afterMeters;
        afterUnit = o.afterUnit;
        contents = o.contents == null ? null : new ArrayList<>(o.contents);
        cost = o.cost;
        price = o.price;
        alongData = o.alongData;
        hotelData = o.hotelData;
    }
}
