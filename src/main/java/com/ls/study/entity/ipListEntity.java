/*
 * School list reply: a status flag and a list of ResultBean entries, each with an IntranetIP and a
 * LANIP string. Field names match the JSON keys exactly.
 */
package com.ls.study.entity;

import java.util.List;

/**
 * authoritList 学校列表（Gson解析）
 */
public class ipListEntity {

    private boolean status;
    private List<ResultBean> result;

    public boolean isStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A static nested class, so a parser can create it without an enclosing instance.
     */
    public static class ResultBean {
        private String IntranetIP;
        private String LANIP;

        public String getIntranetIP() {
            return IntranetIP;
        }

        public String getLANIP() {
            return LANIP;
        }
    }
}
