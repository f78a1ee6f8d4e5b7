/*
 * Groups OrderBean instances into two lists, k12 and peidu. Each is returned by reference and is
 * null until set.
 */
package yxwz.com.llsparent.entity;

import java.util.List;

public class OrderTypeBean {
    private List<OrderBean> k12;
    private List<OrderBean> peidu;

    public List<OrderBean> getK12() {
        return k12;
    }

    public void setK12(List<OrderBean> k12) {
        this.k12 = k12;
    }

    public List<OrderBean> getPeidu() {
        return peidu;
    }

    public void setPeidu(List<OrderBean> peidu) {
        this.peidu = peidu;
    }
}
