/*
 * Holds one record of teacher- and coach-prefixed fields as private mutable state, with a getter
 * and setter for each field; several fields are declared after their accessors, which Java allows.
 * Values fall into plain Strings, ints that default to 0, Boolean and Double wrappers that default
 * to null, and lists of nested beans that are stored and returned by reference. No method
 * validates, converts or links fields, so related values such as the three phone fields, or jiage
 * and price, must each be set separately. OrderTeacherBean groups instances into lists.
 */
package yxwz.com.llsparent.entity;

import java.util.List;

/**
 * Unlike OrderBean and TeacherAddressBean, this class does not implement Serializable. Java object
 * serialization of an instance, or of a structure holding one, throws NotSerializableException.
 */
public class TeacherBean {

    /**
     * All id fields here are ints, so an id that was never set reads as 0, the same as a stored 0.
     */
    private int teacher_id;
    private String teacher_name;
    /**
     * teaching_id and accompany_id are independent of teacher_id; any mix of them may be set, and
     * no setter updates another.
     */
    private int teaching_id;
    private int accompany_id;
    private String teacher_signature;
    private String teacher_images;
    private String teacher_nickname;
    private String teacher_sex;
    private String teacher_education;
    private String teacher_school;
    private String teacher_major;
    private String teacher_seniority;
    private String teacher_describe;
    private String lelesi_teacher;
    private int teacher_switch;
    private String teacher_rating;
    /**
     * Nested lists are kept by reference: the setter stores the caller's list and the getter
     * returns that same object, so edits made through either side show up in both. A list that was
     * never set reads as null rather than empty.
     */
    private List<ExprienceBean> teacher_experience;
    private List<AblumBean> album;
    /**
     * One declaration makes two independent ints. count is not derived from any list here, so it
     * keeps whatever value was last set, 0 by default, even if album grows.
     */
    private int user_follow_id,count;
    /**
     * This teacher field is an int, while OrderBean's teacher is a String, so copying between the
     * two beans needs an explicit conversion.
     */
    private int teacher;
    /**
     * This declaration spans two lines and creates four separate Strings: time, teacher_grade,
     * grade_num and teacher_subject, each null until set.
     */
    private String time,teacher_grade,grade_num
    ,teacher_subject;
    /**
     * Unlike OrderBean's laoshi, which has only a getter, this one also has a setter.
     */
    private int laoshi;
    /**
     * The four status flags are Boolean wrappers, so each has three states: TRUE, FALSE, and null
     * when never set.
     */
    private Boolean identity_status;
    private Boolean education_status;
    private Boolean mentor_status;
    private Boolean major_status;
    /**
     * user_phone, coach_phone and teacher_phone are three separate Strings; setting one leaves the
     * other two as they were.
     */
    private String user_phone;
    private String dengji;

    /**
     * The coach-prefixed fields sit beside the teacher ones in the same object. Nothing here
     * chooses between coach_name and teacher_name, so a caller reads whichever field was filled.
     */
    private String coach_images;
    private int coach_id;
    private String coach_content;
    private String coach_phone;
    private String coach_name;
    /**
     * images holds CoachImageBean entries, while teacher_images and coach_images are single
     * Strings; none of the three is derived from another.
     */
    private List<CoachImageBean> images;
    private String lelesi_jigou;
    /**
     * address is a list of CoachAddressBean objects, separate from the suozaidi and xiangxidizhi
     * Strings further down.
     */
    private List<CoachAddressBean> address;
    private int option;

    /**
     * These two ints match the fields of TagReadY and TagReadK by name and type, so a value passes
     * between those beans and this one without conversion.
     */
    private int accompany_teacher_id,teaching_teacher_id;


    /**
     * Same name and int type as the only field of TagReadCoach.
     */
    private int order_coach_id;
    /**
     * setEvaluate_stars stores any int as given, whether negative or large; there is no range
     * check.
     */
    private int evaluate_stars;

    /**
     * user_option and user_id are declared right after their own accessors; declaration order
     * changes neither defaults nor behavior.
     */
    public int getUser_option() {
        return user_option;
    }

    public void setUser_option(int user_option) {
        this.user_option = user_option;
    }

    private int user_option;
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    private int user_id;
    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public int getTeaching_id() {
        return teaching_id;
    }

    public void setTeaching_id(int teaching_id) {
        this.teaching_id = teaching_id;
    }

    public int getAccompany_id() {
        return accompany_id;
    }

    public void setAccompany_id(int accompany_id) {
        this.accompany_id = accompany_id;
    }

    public String getTeacher_signature() {
        return teacher_signature;
    }

    public void setTeacher_signature(String teacher_signature) {
        this.teacher_signature = teacher_signature;
    }

    public String getTeacher_images() {
        return teacher_images;
    }

    public void setTeacher_images(String teacher_images) {
        this.teacher_images = teacher_images;
    }

    public String getTeacher_nickname() {
        return teacher_nickname;
    }

    public void setTeacher_nickname(String teacher_nickname) {
        this.teacher_nickname = teacher_nickname;
    }

    public String getTeacher_sex() {
        return teacher_sex;
    }

    public void setTeacher_sex(String teacher_sex) {
        this.teacher_sex = teacher_sex;
    }

    public String getTeacher_education() {
        return teacher_education;
    }

    public void setTeacher_education(String teacher_education) {
        this.teacher_education = teacher_education;
    }

    public String getTeacher_school() {
        return teacher_school;
    }

    public void setTeacher_school(String teacher_school) {
        this.teacher_school = teacher_school;
    }

    public String getTeacher_major() {
        return teacher_major;
    }

    public void setTeacher_major(String teacher_major) {
        this.teacher_major = teacher_major;
    }

    public String getTeacher_seniority() {
        return teacher_seniority;
    }

    public void setTeacher_seniority(String teacher_seniority) {
        this.teacher_seniority = teacher_seniority;
    }

    public String getTeacher_describe() {
        return teacher_describe;
    }

    public void setTeacher_describe(String teacher_describe) {
        this.teacher_describe = teacher_describe;
    }

    public String getLelesi_teacher() {
        return lelesi_teacher;
    }

    public void setLelesi_teacher(String lelesi_teacher) {
        this.lelesi_teacher = lelesi_teacher;
    }

    public int getTeacher_switch() {
        return teacher_switch;
    }

    public void setTeacher_switch(int teacher_switch) {
        this.teacher_switch = teacher_switch;
    }

    public String getTeacher_rating() {
        return teacher_rating;
    }

    public void setTeacher_rating(String teacher_rating) {
        this.teacher_rating = teacher_rating;
    }

    public List<ExprienceBean> getTeacher_experience() {
        return teacher_experience;
    }

    public void setTeacher_experience(List<ExprienceBean> teacher_experience) {
        this.teacher_experience = teacher_experience;
    }

    public List<AblumBean> getAlbum() {
        return album;
    }

    public void setAlbum(List<AblumBean> album) {
        this.album = album;
    }

    public int getUser_follow_id() {
        return user_follow_id;
    }

    public void setUser_follow_id(int user_follow_id) {
        this.user_follow_id = user_follow_id;
    }

    public int getTeacher() {
        return teacher;
    }

    public void setTeacher(int teacher) {
        this.teacher = teacher;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeacher_grade() {
        return teacher_grade;
    }

    public void setTeacher_grade(String teacher_grade) {
        this.teacher_grade = teacher_grade;
    }

    public String getGrade_num() {
        return grade_num;
    }

    public void setGrade_num(String grade_num) {
        this.grade_num = grade_num;
    }

    public String getTeacher_subject() {
        return teacher_subject;
    }

    public void setTeacher_subject(String teacher_subject) {
        this.teacher_subject = teacher_subject;
    }

    public int getLaoshi() {
        return laoshi;
    }

    public void setLaoshi(int laoshi) {
        this.laoshi = laoshi;
    }

    /**
     * Returns the wrapper as stored, possibly null. Using it directly as a condition, as in if
     * (bean.getIdentity_status()), unboxes it and throws NullPointerException when unset, whereas
     * Boolean.TRUE.equals(...) yields false in that case.
     */
    public Boolean getIdentity_status() {
        return identity_status;
    }

    public void setIdentity_status(Boolean identity_status) {
        this.identity_status = identity_status;
    }

    public Boolean getEducation_status() {
        return education_status;
    }

    public void setEducation_status(Boolean education_status) {
        this.education_status = education_status;
    }

    public Boolean getMentor_status() {
        return mentor_status;
    }

    public void setMentor_status(Boolean mentor_status) {
        this.mentor_status = mentor_status;
    }

    public Boolean getMajor_status() {
        return major_status;
    }

    public void setMajor_status(Boolean major_status) {
        this.major_status = major_status;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getDengji() {
        return dengji;
    }

    public void setDengji(String dengji) {
        this.dengji = dengji;
    }

    public String getCoach_images() {
        return coach_images;
    }

    public void setCoach_images(String coach_images) {
        this.coach_images = coach_images;
    }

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

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getAccompany_teacher_id() {
        return accompany_teacher_id;
    }

    public void setAccompany_teacher_id(int accompany_teacher_id) {
        this.accompany_teacher_id = accompany_teacher_id;
    }

    public int getTeaching_teacher_id() {
        return teaching_teacher_id;
    }

    public void setTeaching_teacher_id(int teaching_teacher_id) {
        this.teaching_teacher_id = teaching_teacher_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrder_coach_id() {
        return order_coach_id;
    }

    public void setOrder_coach_id(int order_coach_id) {
        this.order_coach_id = order_coach_id;
    }

    public int getEvaluate_stars() {
        return evaluate_stars;
    }

    public void setEvaluate_stars(int evaluate_stars) {
        this.evaluate_stars = evaluate_stars;
    }

    /**
     * keshi is declared below this accessor and reads as 0 until setKeshi runs.
     */
    public int getKeshi() {
        return keshi;
    }

    public void setKeshi(int keshi) {
        this.keshi = keshi;
    }

    private int keshi;

    /**
     * The seven Strings from xiaoxue to gaosan are independent fields; nothing here combines them,
     * so a caller that needs all seven reads each one.
     */
    private String xiaoxue;
    private String chuyi;
    private String chuer;
    private String chusan;
    private String gaoyi;
    private String gaoer;
    private String gaosan;
    private String teacher_phone;
    /**
     * jiage and price are two separate Strings, and setting one does not fill the other.
     * Arithmetic on either needs parsing first, which fails on null or non-numeric text.
     */
    private String jiage;
    private String price;
    private String suozaidi;
    private String xiangxidizhi;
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

    public String getTeacher_phone() {
        return teacher_phone;
    }

    public void setTeacher_phone(String teacher_phone) {
        this.teacher_phone = teacher_phone;
    }

    public String getJiage() {
        return jiage;
    }

    public void setJiage(String jiage) {
        this.jiage = jiage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSuozaidi() {
        return suozaidi;
    }

    public void setSuozaidi(String suozaidi) {
        this.suozaidi = suozaidi;
    }

    public String getXiangxidizhi() {
        return xiangxidizhi;
    }

    public void setXiangxidizhi(String xiangxidizhi) {
        this.xiangxidizhi = xiangxidizhi;
    }

    public List<KemuBean> getKemu() {
        return kemu;
    }

    public void setKemu(List<KemuBean> kemu) {
        this.kemu = kemu;
    }

    /**
     * kemu, like the other lists, is stored and returned by reference and reads as null until
     * setKemu is called.
     */
    private List<KemuBean> kemu;
    /**
     * jingdu and weidu are Double wrappers that are null until set. Assigning either getter's
     * result to a double unboxes it and throws NullPointerException when the value is null.
     */
    private  Double jingdu;
    private  Double weidu;

    public Double getJingdu() {
        return jingdu;
    }

    public void setJingdu(Double jingdu) {
        this.jingdu = jingdu;
    }

    public Double getWeidu() {
        return weidu;
    }

    /**
     * Accepts null, which returns the field to its unset state.
     */
    public void setWeidu(Double weidu) {
        this.weidu = weidu;
    }
}
