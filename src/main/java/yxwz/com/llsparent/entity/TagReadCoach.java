/*
 * Wraps a single int order_coach_id, which is 0 until set; TeacherBean has a field with the same
 * name and type.
 */
package yxwz.com.llsparent.entity;

public class TagReadCoach {
    private int order_coach_id;

    public int getOrder_coach_id() {
        return order_coach_id;
    }

    public void setOrder_coach_id(int order_coach_id) {
        this.order_coach_id = order_coach_id;
    }
}
