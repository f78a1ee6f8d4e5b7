/*
 * Plain data holder for one coach record: an id and several strings, two image lists and one
 * address list built from this package's serializable beans, and seven more strings. Getters and
 * setters store and return the references they are given, so changing a returned list changes the
 * bean's own list. The class itself is not Serializable, although the beans in its lists are.
 */
package yxwz.com.llsparent.entity;

import java.util.List;

public class CoachBean {
    /**
     * Same int type as the coach_id fields in CoachImageBean and CoachAddressBean.
     */
    private int coach_id;
    private String coach_name;
    private String coach_phone;
    private String coach_content;
    /**
     * tupin and images share the CoachImageBean type; nothing here ties either list to the other
     * or to the coach_images string.
     */
    private List<CoachImageBean> tupin;
    private List<CoachImageBean> images;
    private String lelesi_jigou;
    /**
     * Null until set, and getAddress returns this same list, so callers must check for null before
     * iterating.
     */
    private List<CoachAddressBean> address;
    /**
     * Seven plain strings follow with no default, and each stays null until its setter is called.
     */
    private String xiaoxue;
    private String gaoyi;
    private String gaoer;
    private String gaosan;
    private String chuyi;
    private String chuer;
    private String chusan;

    public String getCoach_images() {
        return coach_images;
    }

    public void setCoach_images(String coach_images) {
        this.coach_images = coach_images;
    }

    /**
     * A single string alongside the two image lists; each CoachImageBean in those lists also
     * carries its own coach_images string.
     */
    private String coach_images;

    public int getCoach_id() {
        return coach_id;
    }

    public void setCoach_id(int coach_id) {
        this.coach_id = coach_id;
    }

    public String getCoach_content() {
        return coach_content;
    }

    public void setCoach_content(String coach_content) {
        this.coach_content = coach_content;
    }

    public String getCoach_phone() {
        return coach_phone;
    }

    public void setCoach_phone(String coach_phone) {
        this.coach_phone = coach_phone;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public void setCoach_name(String coach_name) {
        this.coach_name = coach_name;
    }

    public List<CoachImageBean> getTupin() {
        return tupin;
    }

    public void setTupin(List<CoachImageBean> tupin) {
        this.tupin = tupin;
    }

    public List<CoachImageBean> getImages() {
        return images;
    }

    public void setImages(List<CoachImageBean> images) {
        this.images = images;
    }

    public String getLelesi_jigou() {
        return lelesi_jigou;
    }

    public void setLelesi_jigou(String lelesi_jigou) {
        this.lelesi_jigou = lelesi_jigou;
    }

    public List<CoachAddressBean> getAddress() {
        return address;
    }

    public void setAddress(List<CoachAddressBean> address) {
        this.address = address;
    }

    public String getXiaoxue() {
        return xiaoxue;
    }

    public void setXiaoxue(String xiaoxue) {
        this.xiaoxue = xiaoxue;
    }

    public String getChuyi() {
        return chuyi;
    }

    public void setChuyi(String chuyi) {
        this.chuyi = chuyi;
    }

    public String getChuer() {
        return chuer;
    }

    public void setChuer(String chuer) {
        this.chuer = chuer;
    }

    public String getChusan() {
        return chusan;
    }

    public void setChusan(String chusan) {
        this.chusan = chusan;
    }

    public String getGaoyi() {
        return gaoyi;
    }

    public void setGaoyi(String gaoyi) {
        this.gaoyi = gaoyi;
    }

    public String getGaoer() {
        return gaoer;
    }

    public void setGaoer(String gaoer) {
        this.gaoer = gaoer;
    }

    public String getGaosan() {
        return gaosan;
    }

    public void setGaosan(String gaosan) {
        this.gaosan = gaosan;
    }
}
