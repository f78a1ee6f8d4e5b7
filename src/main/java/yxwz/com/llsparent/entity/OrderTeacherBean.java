/*
 * Groups TeacherBean instances into two separate lists, k and peidu. Each getter returns the
 * stored list itself, or null when its setter was never called.
 */
package yxwz.com.llsparent.entity;

import java.util.List;

public class OrderTeacherBean {

    private List<TeacherBean> k;
    private List<TeacherBean> peidu;

    public List<TeacherBean> getK() {
        return k;
    }

    public void setK(List<TeacherBean> k) {
        this.k = k;
    }

    public List<TeacherBean> getPeidu() {
        return peidu;
    }

    public void setPeidu(List<TeacherBean> peidu) {
        this.peidu = peidu;
    }

}
