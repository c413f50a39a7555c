/*
 * Holds two groups of counted items, in and out, each a total count plus a list of per-item
 * entries with a count, colour, rate string and name. All three nested levels expose public fields
 * alongside getters and setters, so a value can be read or changed either way with the same
 * effect. toString recurses through the levels: ModelDelay prints each InBean, which prints its
 * list and so each ItemBean, giving for example ModelDelay{in=InBean{count=2, item=[...]},
 * out=null} when out was never set.
 */
package com.zenverio.goms.kmg.statistics.data;

import java.util.List;

public class ModelDelay {

    /**
     * in and out share the InBean type, so code handling one side can be reused for the other.
     */
    public InBean in;
    public InBean out;

    public InBean getIn() {
        return in;
    }

    public InBean getOut() {
        return out;
    }

    public void setIn(InBean in) {
        this.in = in;
    }

    public void setOut(InBean out) {
        this.out = out;
    }

    @Override
    public String toString() {
        return "ModelDelay{" +
                "in=" + in +
                ", out=" + out +
                '}';
    }

    public static class InBean {
        public int count;
        /**
         * Stays null until setItem is called; count is stored apart from the per-item counts, and
         * nothing here keeps their sum equal to it.
         */
        public List<ItemBean> item;

        public int getCount() {
            return count;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        @Override
        public String toString() {
            return "InBean{" +
                    "count=" + count +
                    ", item=" + item +
                    '}';
        }

        public static class ItemBean {
            public int count;
            public String color;
            public String rate;
            public String name;

            public String getColor() {
                return color;
            }

            public int getCount() {
                return count;
            }

            public String getName() {
                return name;
            }

            public String getRate() {
                return rate;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            @Override
            public String toString() {
                return "ItemBean{" +
                        "count=" + count +
                        ", color='" + color + '\'' +
                        ", rate='" + rate + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }
    }
}
