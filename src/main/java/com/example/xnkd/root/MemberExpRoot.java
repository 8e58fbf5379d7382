/*
 * Holds an exp total (expNum), a money amount and a list of ListBean entries, each pairing an exp
 * value with a status, and lets callers sort those entries by exp.
 */
package com.example.xnkd.root;

import java.util.List;

public class MemberExpRoot {
    private long expNum;
    private List<ListBean> list;
    private double moneyNeed;

    public long getExpNum() {
        return expNum;
    }

    public void setExpNum(long expNum) {
        this.expNum = expNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public double getMoneyNeed() {
        return moneyNeed;
    }

    public void setMoneyNeed(double moneyNeed) {
        this.moneyNeed = moneyNeed;
    }

    public static class ListBean implements Comparable<ListBean> {
        private long exp;
        private int status;

        /**
         * Long.compare orders entries ascending by exp without the overflow risk of subtracting
         * longs; e.g. exp 500 against 1200 gives a negative result, so 500 sorts first. status
         * plays no part, and entries with equal exp compare as 0.
         */
        @Override
        public int compareTo(ListBean o) {
            return Long.compare(exp, o.exp);
        }

        public long getExp() {
            return exp;
        }

        public void setExp(long exp) {
            this.exp = exp;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
