/*
 * Plain holder for a VIP plan: id, name, price and details as strings, plus the plan's gifts in
 * the nested GiftListsBean. Property names follow the underscored field names (gift_lists,
 * vip_price, details_url, is_selected), so no annotations are needed for them to map. Prices stay
 * strings, and nothing here parses them.
 */
package com.velvenix.common.bean;

import java.util.List;

/**
 * A VIP plan (getVipTypeInfo's lists) with its gifts.
 */
public class VipCenterBean {
    private String id;
    private String name;
    private String price;
    private String details;
    /**
     * Null until set, so code that walks the gifts needs a null check.
     */
    private List<GiftListsBean> gift_lists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<GiftListsBean> getGift_lists() {
        return gift_lists;
    }

    public void setGift_lists(List<GiftListsBean> gift_lists) {
        this.gift_lists = gift_lists;
    }

    /**
     * A gift of the plan; is_selected "1" when the user has bought it.
     */
    public static class GiftListsBean {
        private String id;
        private String name;
        private String price;
        /**
         * The member price, kept as a string next to the normal price.
         */
        private String vip_price;
        private String desc;
        private String details_url;
        /**
         * A string flag, not a boolean: test for "1" instead of treating it as true or false.
         */
        private String is_selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDetails_url() {
            return details_url;
        }

        public void setDetails_url(String details_url) {
            this.details_url = details_url;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }
    }
}
