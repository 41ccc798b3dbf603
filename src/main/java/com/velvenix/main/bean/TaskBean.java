package com.velvenix.main.bean;

/**
 * The old task centre's parts of the taskCenter reply: banner pictures and the rows of the
 * extension, creator and interaction task lists.
 */
public class TaskBean {

    /**
     * Only icon is read from a banner entry.
     */
    public static class PicBean {
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /** A task row: name, icon, note, reward (total_fund of kind jltype) and times done. */
    public static class TaskItem {
        private String name;
        private String icon;
        private String note;
        /**
         * Text. Parse before arithmetic. Its kind comes from jltype.
         */
        private String total_fund;
        private String jltype;
        /**
         * Spelled as its reply key. Don't align it with TaskExclusiveBean's complete, which binds
         * its own key. An int, so a missing key reads 0 times done.
         */
        private int compelete;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getTotal_fund() {
            return total_fund;
        }

        public void setTotal_fund(String total_fund) {
            this.total_fund = total_fund;
        }

        public String getJltype() {
            return jltype;
        }

        public void setJltype(String jltype) {
            this.jltype = jltype;
        }

        public int getCompelete() {
            return compelete;
        }

        public void setCompelete(int compelete) {
            this.compelete = compelete;
        }
    }

    public static class SignTaskBean {
        /**
         * Empty on purpose. These rows have exactly TaskItem's fields, and the named type gives
         * this list its own element class.
         */
        public static class ListBean extends TaskItem {
        }
    }

    public static class CreatorTaskBean {
        /**
         * Same as ListBean: only TaskItem's fields, under a type of its own.
         */
        public static class ListBeanX extends TaskItem {
        }
    }

    public static class InteractionTaskBean {
        /** An interaction task also has its daily count (daynum). */
        public static class ListBeanXX extends TaskItem {
            /**
             * Text, unlike compelete. Parse it before comparing it with the times done.
             */
            private String daynum;

            public String getDaynum() {
                return daynum;
            }

            public void setDaynum(String daynum) {
                this.daynum = daynum;
            }
        }
    }
}
