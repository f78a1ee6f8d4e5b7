/*
 * Binds a list of lesson orders to RecyclerView rows built from one item_indent layout with three
 * sections: a pay section, an in-progress section and a finished section. onBindViewHolder picks
 * the section from the order's status string: null, "1", or "2" and "3". Inside a section, the
 * option value 1, 2 or 3 decides whether a teacher or a coach name and picture are shown, and
 * which ids go into the static fields of ContactUtils. Callers fill the list with add and empty it
 * with clear. Taps open other screens through AppContext.context, and cancelling an unpaid order
 * runs del, which answers with an "indent" broadcast.
 */
package yxwz.com.llsparent.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yxwz.com.llsparent.AppContext;
import yxwz.com.llsparent.R;
import yxwz.com.llsparent.activity.CommitOrderActivity;
import yxwz.com.llsparent.activity.ComplainTeacherActivity;
import yxwz.com.llsparent.activity.CourseLearnActivity;
import yxwz.com.llsparent.activity.Hint2Activity;
import yxwz.com.llsparent.activity.IndentCancelActivity;
import yxwz.com.llsparent.activity.NewCoachDeatailActivity;
import yxwz.com.llsparent.activity.TeacherDetailActivity;
import yxwz.com.llsparent.entity.OrderBean;
import yxwz.com.llsparent.entity.ResultBean;
import yxwz.com.llsparent.model.IntentModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;
import yxwz.com.llsparent.utils.ToastUtils;
import yxwz.com.llsparent.view.MyGridView;

/**
 * There is one view type: every row has the same layout and only section visibility changes per
 * bind. A holder is reused for other orders, so each branch in onBindViewHolder must reset any
 * visibility, text or listener that another branch may have changed.
 */
public class MyIndentRvAdapter extends RecyclerView.Adapter<MyIndentRvAdapter.Holder> {
    /**
     * Returns the Activity passed to the constructor or to setActivity. Each bind hands it to a
     * new CourseSelectGvAdapter.
     */
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Host Activity; the two cancel confirmations build Hint2Activity with this field rather than
     * with AppContext.context.
     */
    private Activity activity;
    /**
     * Orders in display order. Only add and clear change it, so cancelling through del leaves the
     * row in place until a caller clears and refills the list.
     */
    private List<OrderBean> lists = new ArrayList<>();

    /**
     * The activity goes through setActivity, so the field and the getter hold the same value from
     * the start.
     */
    public MyIndentRvAdapter(Activity activity) {
        setActivity(activity);
    }

    /**
     * Appends instead of replacing, so repeated calls grow the list. notifyDataSetChanged then
     * rebinds every visible row, which rewrites the ContactUtils statics again. A null argument
     * makes ArrayList.addAll throw NullPointerException.
     */
    public void add(List<OrderBean> list) {
        lists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws; after this getItemCount returns 0 and no row is bound.
     */
    public void clear() {
        lists.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. viewType
        // is ignored since every row uses item_indent.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indent, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // pt, it and et, one per section, are hidden only in the first row. INVISIBLE keeps their
        // space, so row heights stay the same. The else branch is needed because a holder that
        // once showed row 0 can be reused for a later row.
        if (position == 0) {
            holder.pt.setVisibility(View.INVISIBLE);
            holder.it.setVisibility(View.INVISIBLE);
            holder.et.setVisibility(View.INVISIBLE);
        } else {
            holder.pt.setVisibility(View.VISIBLE);
            holder.it.setVisibility(View.VISIBLE);
            holder.et.setVisibility(View.VISIBLE);
        }
        // order is final so the anonymous listeners below can capture it. Each listener acts on
        // the order that was bound at the time and is replaced when the holder is bound to another
        // position.
        final OrderBean order = lists.get(position);
        // A null status goes to the final else, the pay section. "1" is the in-progress section,
        // and "2" or "3" share the finished section. Any other non-null status matches no branch
        // and changes no view, so the holder keeps what its previous row set.
        if (order.getStatus() != null) {
            if (order.getStatus().equals("1")) {
                // The other two sections are GONE so only the in-progress section takes space in
                // the row.
                holder.end.setVisibility(View.GONE);
                holder.money.setVisibility(View.GONE);
                holder.ing.setVisibility(View.VISIBLE);
                holder.ing_time.setText(order.getTime());
                // Options 1 and 3 both show the teacher; option 1 writes type 1 and teachering_id,
                // option 3 writes type 2 and accompany_id. Option 2 shows the coach with type 0.
                // An option outside 1-3 leaves the name, picture, description and cancel icon as
                // the recycled holder had them.
                if (order.getOption() == 1) {

                    holder.ing_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n点击“待授课”按钮完成本次课时");
                    // The nickname is shown only when teacher_switch is exactly 1; any other
                    // value, 0 included, shows getTeacher_name. The same rule is used in every
                    // section below.
                    if (order.getTeacher_switch() == 1) {
                        holder.ing_uname.setText(order.getTeacher_nickname());
                    } else {
                        holder.ing_uname.setText(order.getTeacher_name());
                    }
                    holder.cancel.setVisibility(View.VISIBLE);
                    // These static writes run on every bind. After scrolling they hold the ids of
                    // whichever in-progress row was bound last, not of a row the user picked; the
                    // click handlers below write them again from their own order before starting a
                    // screen.
                    ContactUtils.type = 1;
                    ContactUtils.teachering_id = order.getTeaching_id();
                    ContactUtils.accompany_id = 0;
                    ContactUtils.teacher_id = order.getTeacher_id();
                    AppContext.imageLoader
                            .displayImage(order.getTeacher_images(),
                                    holder.ing_head,
                                    AppContext.circleDisplayImageOptions);
                } else if (order.getOption() == 3) {
                    holder.ing_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n点击“待授课”按钮完成本次课时");
                    if (order.getTeacher_switch() == 1) {
                        holder.ing_uname.setText(order.getTeacher_nickname());
                    } else {
                        holder.ing_uname.setText(order.getTeacher_name());
                    }
                    // The cancel icon is hidden only for option 3, so those orders cannot be
                    // cancelled from the in-progress section.
                    holder.cancel.setVisibility(View.GONE);
                    ContactUtils.type = 2;
                    ContactUtils.teacher_id = order.getTeacher_id();
                    ContactUtils.accompany_id = order.getAccompany_id();
                    ContactUtils.teachering_id = 0;
                    AppContext.imageLoader
                            .displayImage(order.getTeacher_images(),
                                    holder.ing_head,
                                    AppContext.circleDisplayImageOptions);
                } else if (order.getOption() == 2) {
                    // The coach branch has no teacher_switch check and always shows getCoach_name.
                    holder.ing_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n点击“待授课”按钮完成本次课时");
                    holder.ing_uname.setText(order.getCoach_name());
                    holder.cancel.setVisibility(View.VISIBLE);
                    // type 0 with coach_id set and the other three ids zeroed is the coach form of
                    // the ContactUtils state. Options 1 and 3 use types 1 and 2.
                    ContactUtils.type = 0;
                    ContactUtils.coach_id = order.getCoach_id();
                    ContactUtils.teacher_id = 0;
                    ContactUtils.teachering_id = 0;
                    ContactUtils.accompany_id = 0;

                    AppContext.imageLoader
                            .displayImage(order.getCoach_images(),
                                    holder.ing_head,
                                    AppContext.circleDisplayImageOptions);
                }




                // A new grid adapter is built on every bind from the order id and time, with the
                // period counts set on it. The grid therefore never keeps cells from the order a
                // recycled holder showed before.
                CourseSelectGvAdapter adapter = new CourseSelectGvAdapter(order.getOrder_id(), order.getOrder_time());
                adapter.setShownum(0);
                adapter.setOrder_period(order.getOrder_period());
                adapter.setActivity(getActivity());
                adapter.setTs(order.getTeacher_period());
                adapter.setStatue(order.getUser_ended());
                holder.ing_gv.setAdapter(adapter);
                // Opens the course screen for this order. Unlike the name and picture taps, the
                // ids travel as extras and ContactUtils is not touched.
                holder.ingll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(AppContext.context, CourseLearnActivity.class);
                        // Intents here start from AppContext.context, not from the activity field.
                        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a context
                        // that is not an Activity, and every intent in this adapter sets it.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("order_id", order.getOrder_id());
                        i.putExtra("order_period", order.getOrder_period());
                        // The extra keys differ from the getters: user_end carries getUser_ended()
                        // and teacher_end carries getTeacher_period(); CourseLearnActivity reads
                        // these names.
                        i.putExtra("user_end", order.getUser_ended());
                        i.putExtra("teacher_end", order.getTeacher_period());
                        AppContext.context.startActivity(i);
                    }
                });


                // Confirming opens IndentCancelActivity with the whole order as an extra; putExtra
                // accepts it because OrderBean is Serializable or Parcelable. No request is sent
                // from this screen, unlike the pay section's cancel. The ok and no buttons are
                // looked up on hint after show() is called.
                holder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Hint2Activity hint = new Hint2Activity(activity, "是否取消订单？");
                        hint.show();
                        hint.findViewById(R.id.ok).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        hint.dismiss();
                                        Intent i = new Intent(AppContext.context, IndentCancelActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        i.putExtra("order", order);
                                        AppContext.context.startActivity(i);
                                    }
                                });
                        hint.findViewById(R.id.no).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        hint.dismiss();
                                    }
                                });
                    }
                });


                // Name and picture taps behave the same way. Option 2 opens the coach detail
                // screen, and any other option opens the teacher detail screen. Neither intent
                // carries an id, so the ContactUtils fields written just before startActivity are
                // the only place this adapter puts the tapped order's ids.
                holder.ing_head.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (order.getOption() == 2) {
                                Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("isf", true);
                                i.putExtra("isfs", true);
                                // The coach branch sets only coach_id and type, so teacher_id,
                                // teachering_id and accompany_id keep whatever an earlier bind or
                                // tap left there.
                                ContactUtils.coach_id = order.getCoach_id();
                                ContactUtils.type = 0;
                                AppContext.context.startActivity(i);
                            } else {
                                Intent i = new Intent(AppContext.context, TeacherDetailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("isf", true);
                                i.putExtra("isfs", true);
                                // All three ids are zeroed first, so afterwards only the one that
                                // matches the option is nonzero: teachering_id for option 1,
                                // accompany_id for any other non-2 option. Without this, values
                                // from another order could remain.
                                ContactUtils.coach_id = 0;
                                ContactUtils.teachering_id = 0;
                                ContactUtils.accompany_id = 0;
                                if (order.getOption() == 1) {
                                    ContactUtils.type = 1;
                                    ContactUtils.teachering_id = order.getTeaching_id();
                                } else {
                                    ContactUtils.type = 2;
                                    ContactUtils.accompany_id = order.getAccompany_id();
                                }
                                ContactUtils.teacher_id = order.getTeacher_id();
                                ContactUtils.kecheng = order.getOrder_subject();
                                // Repeats the rule above, so type ends as 1 for option 1 and as 2
                                // for option 3 or any unexpected value.
                                if (order.getOption() == 1) {
                                    ContactUtils.type = 1;
                                } else {
                                    ContactUtils.type = 2;
                                }
                                AppContext.context.startActivity(i);
                            }
                        }
                    });

                // Same logic as the ing_head handler, kept as a separate copy for the name view.
                holder.ing_uname.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (order.getOption() == 2) {
                                Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("isf", true);
                                i.putExtra("isfs", true);
                                ContactUtils.type = 0;
                                ContactUtils.coach_id = order.getCoach_id();
                                AppContext.context.startActivity(i);
                            } else {
                                Intent i = new Intent(AppContext.context, TeacherDetailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("isf", true);
                                i.putExtra("isfs", true);
                                ContactUtils.coach_id = 0;
                                ContactUtils.teachering_id = 0;
                                ContactUtils.accompany_id = 0;
                                if (order.getOption() == 1) {
                                    ContactUtils.type = 1;
                                    ContactUtils.teachering_id = order.getTeaching_id();
                                } else {
                                    ContactUtils.type = 2;
                                    ContactUtils.accompany_id = order.getAccompany_id();
                                }
                                ContactUtils.teacher_id = order.getTeacher_id();
                                ContactUtils.kecheng = order.getOrder_subject();
                                if (order.getOption() == 1) {
                                    ContactUtils.type = 1;
                                } else {
                                    ContactUtils.type = 2;
                                }
                                AppContext.context.startActivity(i);
                            }
                        }
                    });
            } else if (order.getStatus().equals("2") || order.getStatus().equals("3")) {
                holder.end.setVisibility(View.VISIBLE);
                holder.ing.setVisibility(View.GONE);
                holder.money.setVisibility(View.GONE);
                holder.end_time.setText(order.getTime());
                // end_des is made visible on every finished bind, before any branch sets its text.
                holder.end_des.setVisibility(View.VISIBLE);
                // Status "2": the description says every period is done, for example "本次约课共10节
                // 已经全部完成" for an order of 10 periods.
                if(order.getStatus().equals("2")){
                    if (order.getOption() == 1) {
                        ContactUtils.coach_id = 0;

                        // Only the option-1 binding here also sets kecheng; option 3 leaves it as
                        // it was.
                        ContactUtils.type = 1;
                        ContactUtils.teachering_id = order.getTeaching_id();
                        ContactUtils.accompany_id = 0;
                        ContactUtils.teacher_id = order.getTeacher_id();
                        ContactUtils.kecheng = order.getOrder_subject();
                        if (order.getTeacher_switch() == 1) {
                            holder.end_uname.setText(order.getTeacher_nickname());
                        } else {
                            holder.end_uname.setText(order.getTeacher_name());
                        }
                        AppContext.imageLoader
                                .displayImage(order.getTeacher_images(),
                                        holder.end_head,
                                        AppContext.circleDisplayImageOptions);
                        holder.end_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n本次约课共" + order.getOrder_period() + "节 已经全部完成");

                    } else if (order.getOption() == 3) {
                        ContactUtils.coach_id = 0;

                        ContactUtils.type = 2;
                        ContactUtils.teachering_id = 0;
                        ContactUtils.teacher_id = order.getTeacher_id();
                        ContactUtils.accompany_id = order.getAccompany_id();
                        if (order.getTeacher_switch() == 1) {
                            holder.end_uname.setText(order.getTeacher_nickname());
                        } else {
                            holder.end_uname.setText(order.getTeacher_name());
                        }
                        AppContext.imageLoader
                                .displayImage(order.getTeacher_images(),
                                        holder.end_head,
                                        AppContext.circleDisplayImageOptions);
                        holder.end_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n本次约课共" + order.getOrder_period() + "节 已经全部完成");

                    } else if (order.getOption() == 2) {
                        // Coach form again: coach_id is set and every teacher-side id is zeroed.
                        ContactUtils.teacher_id = 0;

                        ContactUtils.type = 0;
                        ContactUtils.coach_id = order.getCoach_id();
                        ContactUtils.teacher_id = 0;
                        ContactUtils.teachering_id = 0;
                        ContactUtils.accompany_id = 0;

                        holder.end_uname.setText(order.getCoach_name());
                        AppContext.imageLoader
                                .displayImage(order.getCoach_images(),
                                        holder.end_head,
                                        AppContext.circleDisplayImageOptions);
                        holder.end_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n本次约课共" + order.getOrder_period() + "节 已经全部完成");
                    }

                    // A score above 0 means the order has been rated: the stars and end_buy are
                    // shown and end_say is hidden. Stars with an index below the score are filled.
                    // A score of 3 fills indexes 0, 1 and 2 and leaves 3 and 4 empty; a score of 5
                    // or more fills all five.
                    if (order.getFen() > 0) {
                        holder.end_say.setVisibility(View.GONE);
                        holder.end_fen.setVisibility(View.VISIBLE);
                        holder.end_buy.setVisibility(View.VISIBLE);
                        // Clearing first matters on a recycled holder: without it each bind would
                        // add five more stars to those already there.
                        holder.end_fen.removeAllViews();
                        for (int i = 0; i < 5; i++) {
                            // Each star is inflated without a parent, so layout parameters on
                            // item_start's root are ignored and end_fen lays the view out with
                            // defaults.
                            View v = LayoutInflater.from(AppContext.context).inflate(R.layout.item_start, null);
                            ImageView start = (ImageView) v.findViewById(R.id.start);
                            if (order.getFen() > i) {
                                start.setImageResource(R.mipmap.star_focus);
                            } else {
                                start.setImageResource(R.mipmap.star_normal);
                            }
                            holder.end_fen.addView(v);
                        }
                        // Unlike the name and picture handlers, the coach branch here also zeroes
                        // the teacher-side ids and sets kecheng before opening the coach screen.
                        holder.end_buy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (order.getOption() == 2) {
                                    Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("isf", true);
                                    i.putExtra("isfs", true);

                                    ContactUtils.coach_id = order.getCoach_id();
                                    ContactUtils.type = 0;
                                    ContactUtils.teacher_id = 0;
                                    ContactUtils.teachering_id = 0;
                                    ContactUtils.accompany_id = 0;
                                    ContactUtils.kecheng = order.getOrder_subject();
                                    AppContext.context.startActivity(i);
                                } else {
                                    Intent i = new Intent(AppContext.context, TeacherDetailActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.putExtra("isf", true);
                                    i.putExtra("isfs", true);
                                    ContactUtils.coach_id = 0;
                                    ContactUtils.teachering_id = 0;
                                    ContactUtils.accompany_id = 0;
                                    if (order.getOption() == 1) {
                                        ContactUtils.type = 1;
                                        ContactUtils.teachering_id = order.getTeaching_id();
                                    } else {
                                        ContactUtils.type = 2;
                                        ContactUtils.accompany_id = order.getAccompany_id();
                                    }
                                    ContactUtils.teacher_id = order.getTeacher_id();
                                    ContactUtils.kecheng = order.getOrder_subject();
                                    if (order.getOption() == 1) {
                                        ContactUtils.type = 1;
                                    } else {
                                        ContactUtils.type = 2;
                                    }
                                    AppContext.context.startActivity(i);
                                }
                            }
                        });
                    } else {
                        // No score yet: end_say becomes the 打分 button, and the stars and end_buy
                        // are hidden. end_fen is emptied as well, so stars from a rated row bound
                        // earlier do not stay in the layout.
                        holder.end_say.setVisibility(View.VISIBLE);
                        holder.end_say.setText("打分");
                        holder.end_fen.setVisibility(View.GONE);
                        holder.end_buy.setVisibility(View.GONE);
                        holder.end_fen.removeAllViews();
                        holder.end_say.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The rating screen gets one id under the teacher_id key: the
                                // coach id with ist false for option 2, or the teacher id with ist
                                // true for any other option. The order number goes as ddh.
                                Intent i = new Intent(AppContext.context, ComplainTeacherActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (order.getOption() == 2) {
                                    i.putExtra("ist", false);
                                    i.putExtra("teacher_id", order.getCoach_id());
                                } else {
                                    i.putExtra("ist", true);
                                    i.putExtra("teacher_id", order.getTeacher_id());
                                }
                                i.putExtra("ddh", order.getOrder_num());
                                AppContext.context.startActivity(i);
                            }
                        });
                    }
                }else {
                    // Status "3": options 1 and 3 show the teacher. Every other option, including
                    // values outside 1-3, takes the else branch, so a cancelled row always shows
                    // some name and picture.
                    if(order.getOption()==1||order.getOption()==3){
                        if (order.getOption() == 1) {
                            ContactUtils.type = 1;
                            ContactUtils.accompany_id=0;
                            ContactUtils.teacher_id=order.getTeacher_id();
                            ContactUtils.teachering_id=order.getTeaching_id();
                        } else {
                            ContactUtils.teacher_id=order.getTeacher_id();
                            ContactUtils.teachering_id=0;
                            ContactUtils.type = 2;
                            ContactUtils.accompany_id = order.getAccompany_id();
                        }
                        ContactUtils.teacher_id=order.getTeacher_id();
                        if (order.getTeacher_switch() == 1) {
                            holder.end_uname.setText(order.getTeacher_nickname());
                        } else {
                            holder.end_uname.setText(order.getTeacher_name());
                        }
                        AppContext.imageLoader.displayImage(order.getTeacher_images(), holder.end_head, AppContext.circleDisplayImageOptions);

                    }else {
                        // Only type and coach_id are written here; the teacher-side ids keep
                        // earlier values.
                        ContactUtils.type = 0;
                        ContactUtils.coach_id=order.getCoach_id();
                        holder.end_uname.setText(order.getCoach_name());
                        AppContext.imageLoader.displayImage(order.getCoach_images(), holder.end_head,
                                AppContext.circleDisplayImageOptions);
                    }
                    // The count after 已经完成 comes from getUser_ended. An order of 10 periods with 4
                    // ended reads "本次约课共10节 已经完成4节".
                    holder.end_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n本次约课共" + order.getOrder_period()  + "节 已经完成" + order.getUser_ended() + "节");
                    holder.end_buy.setVisibility(View.GONE);
                    holder.end_fen.setVisibility(View.GONE);
                    holder.end_say.setVisibility(View.VISIBLE);
                    holder.end_say.setText("订单已取消");
                    // Removing the listener stops a holder that was a rate button in an earlier
                    // bind from opening the rating screen for a cancelled order. end_buy needs no
                    // such step because it is hidden.
                    holder.end_say.setOnClickListener(null);
                }
                // Finished-section picture tap, with the same routing as the in-progress handlers:
                // coach screen for option 2, teacher screen for any other option.
                holder.end_head.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (order.getOption() == 2) {
                                Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("isf", true);
                                i.putExtra("isfs", true);
                                ContactUtils.type = 0;
                                ContactUtils.coach_id = order.getCoach_id();
                                AppContext.context.startActivity(i);
                            } else {
                                Intent i = new Intent(AppContext.context, TeacherDetailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("isf", true);
                                i.putExtra("isfs", true);
                                ContactUtils.coach_id = 0;
                                ContactUtils.teachering_id = 0;
                                ContactUtils.accompany_id = 0;
                                if (order.getOption() == 1) {
                                    ContactUtils.type = 1;
                                    ContactUtils.teachering_id = order.getTeaching_id();
                                } else {
                                    ContactUtils.type = 2;
                                    ContactUtils.accompany_id = order.getAccompany_id();
                                }
                                ContactUtils.teacher_id = order.getTeacher_id();
                                ContactUtils.kecheng = order.getOrder_subject();
                                if (order.getOption() == 1) {
                                    ContactUtils.type = 1;
                                } else {
                                    ContactUtils.type = 2;
                                }
                                AppContext.context.startActivity(i);
                            }
                        }
                    });

                // Same as the end_head handler, for the name view.
                holder.end_uname.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (order.getOption() == 2) {
                                Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("isf", true);
                                i.putExtra("isfs", true);
                                ContactUtils.type = 0;
                                ContactUtils.coach_id = order.getCoach_id();
                                AppContext.context.startActivity(i);
                            } else {
                                Intent i = new Intent(AppContext.context, TeacherDetailActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("isf", true);
                                i.putExtra("isfs", true);
                                ContactUtils.coach_id = 0;
                                ContactUtils.teachering_id = 0;
                                ContactUtils.accompany_id = 0;
                                if (order.getOption() == 1) {
                                    ContactUtils.type = 1;
                                    ContactUtils.teachering_id = order.getTeaching_id();
                                } else {
                                    ContactUtils.type = 2;
                                    ContactUtils.accompany_id = order.getAccompany_id();
                                }
                                ContactUtils.teacher_id = order.getTeacher_id();
                                ContactUtils.kecheng = order.getOrder_subject();
                                if (order.getOption() == 1) {
                                    ContactUtils.type = 1;
                                } else {
                                    ContactUtils.type = 2;
                                }
                                AppContext.context.startActivity(i);
                            }
                        }
                    });
            }
        } else {
            // Null status means the order is unpaid. Only the pay section is shown, and its
            // description ends after the subject with no lesson count.
            holder.end.setVisibility(View.GONE);
            holder.ing.setVisibility(View.GONE);
            holder.money.setVisibility(View.VISIBLE);
            holder.money_time.setText(order.getTime());
            // Each option writes type and its own ids without zeroing the others. An option
            // outside 1-3 leaves the name, picture and description as the recycled holder had
            // them.
            if (order.getOption() == 1) {
                ContactUtils.type = 1;
                ContactUtils.teacher_id=order.getTeacher_id();
                ContactUtils.teachering_id=order.getTeaching_id();
                if (order.getTeacher_switch() == 1) {
                    holder.money_uname.setText(order.getTeacher_nickname());
                } else {
                    holder.money_uname.setText(order.getTeacher_name());
                }
                AppContext.imageLoader.displayImage(order.getTeacher_images(), holder.money_head, AppContext.circleDisplayImageOptions);
                holder.money_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n");

            } else if (order.getOption() == 3) {
                ContactUtils.type = 2;
                ContactUtils.teacher_id=order.getTeacher_id();
                ContactUtils.accompany_id=order.getAccompany_id();
                if (order.getTeacher_switch() == 1) {
                    holder.money_uname.setText(order.getTeacher_nickname());
                } else {
                    holder.money_uname.setText(order.getTeacher_name());
                }
                AppContext.imageLoader
                        .displayImage(order.getTeacher_images(),
                                holder.money_head,
                                AppContext.circleDisplayImageOptions);
                holder.money_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n");

            } else if (order.getOption() == 2) {
                ContactUtils.type = 0;

                ContactUtils.coach_id = order.getCoach_id();
                holder.money_uname.setText(order.getCoach_name());
                AppContext.imageLoader
                        .displayImage(order.getCoach_images(),
                                holder.money_head,
                                AppContext.circleDisplayImageOptions);
                holder.money_des.setText("订单号:" + order.getOrder_num() + "\n科目:" + order.getOrder_subject() + "\n");

            }
            // Pay opens CommitOrderActivity with the order number, subject, unit price, total and
            // period count as extras; type and item ids go through ContactUtils. For option 3, for
            // example, type becomes 2, accompany_id takes the order's value and teachering_id is
            // 0.
            holder.money_pay.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(AppContext.context, CommitOrderActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("ddh", order.getOrder_num());
                        i.putExtra("course", order.getOrder_subject());
                        if (order.getOption() == 1) {
                            ContactUtils.type = 1;
                            ContactUtils.teachering_id = order.getTeaching_id();
                            ContactUtils.accompany_id = 0;
                        } else if (order.getOption() == 3) {
                            ContactUtils.type = 2;
                            ContactUtils.teachering_id = 0;
                            ContactUtils.accompany_id = order.getAccompany_id();
                        } else if (order.getOption() == 2) {
                            ContactUtils.type = 0;
                            ContactUtils.teachering_id = 0;
                            ContactUtils.accompany_id = 0;
                            ContactUtils.coach_id = order.getCoach_id();
                        }
                        i.putExtra("price", order.getOrder_univalent());
                        i.putExtra("total", order.getOrder_total());
                        i.putExtra("num", order.getOrder_period());
                        AppContext.context.startActivity(i);
                    }
                });

            // Picture tap in the pay section, with the same routing and ContactUtils writes as the
            // other sections.
            holder.money_head.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order.getOption() == 2) {
                            Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("isf", true);
                            i.putExtra("isfs", true);
                            ContactUtils.coach_id = order.getCoach_id();
                            ContactUtils.type = 0;
                            AppContext.context.startActivity(i);
                        } else {
                            Intent i = new Intent(AppContext.context, TeacherDetailActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("isf", true);
                            i.putExtra("isfs", true);
                            ContactUtils.coach_id = 0;
                            ContactUtils.teachering_id = 0;
                            ContactUtils.accompany_id = 0;
                            if (order.getOption() == 1) {
                                ContactUtils.type = 1;
                                ContactUtils.teachering_id = order.getTeaching_id();
                            } else {
                                ContactUtils.type = 2;
                                ContactUtils.accompany_id = order.getAccompany_id();
                            }
                            ContactUtils.teacher_id = order.getTeacher_id();
                            ContactUtils.kecheng = order.getOrder_subject();
                            if (order.getOption() == 1) {
                                ContactUtils.type = 1;
                            } else {
                                ContactUtils.type = 2;
                            }
                            AppContext.context.startActivity(i);
                        }
                    }
                });

            // Name tap in the pay section, the same logic as money_head.
            holder.money_uname.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order.getOption() == 2) {
                            Intent i = new Intent(AppContext.context, NewCoachDeatailActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("isf", true);
                            i.putExtra("isfs", true);
                            ContactUtils.type = 0;
                            ContactUtils.coach_id = order.getCoach_id();
                            AppContext.context.startActivity(i);
                        } else {
                            Intent i = new Intent(AppContext.context, TeacherDetailActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("isf", true);
                            i.putExtra("isfs", true);
                            ContactUtils.coach_id = 0;
                            ContactUtils.teachering_id = 0;
                            ContactUtils.accompany_id = 0;
                            if (order.getOption() == 1) {
                                ContactUtils.type = 1;
                                ContactUtils.teachering_id = order.getTeaching_id();
                            } else {
                                ContactUtils.type = 2;
                                ContactUtils.accompany_id = order.getAccompany_id();
                            }
                            ContactUtils.teacher_id = order.getTeacher_id();
                            ContactUtils.kecheng = order.getOrder_subject();
                            if (order.getOption() == 1) {
                                ContactUtils.type = 1;
                            } else {
                                ContactUtils.type = 2;
                            }
                            AppContext.context.startActivity(i);
                        }
                    }
                });

            // Unlike the in-progress cancel, confirming here sends the delete request at once
            // through del and opens no other screen. Pressing no only closes the hint.
            holder.mcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Hint2Activity hint = new Hint2Activity(activity, "是否取消订单？");
                    hint.show();
                    hint.findViewById(R.id.ok).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hint.dismiss();
                                    del(order.getOrder_id());
                                }
                            });
                    hint.findViewById(R.id.no).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hint.dismiss();
                                }
                            });
                }
            });
        }
    }

    /**
     * Requests deletion of order_id. When the server reports success it shows the cancelled toast
     * and sends the "indent" broadcast with data 1; otherwise it shows "失败". onFailure is empty,
     * so a failed request shows nothing and sends no broadcast.
     */
    private void del(int order_id) {
        // A new IntentModel is made for each request. The result arrives through the callback, so
        // del returns before the server answers.
        new IntentModel().getDelIndent(new OnDataCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                // On success the broadcast carries action "indent" and the int extra data = 1.
                // Nothing here removes the order from lists.
                if (data.getStatus()) {
                    ToastUtils.show("已取消");
                    Intent intent = new Intent();
                    intent.putExtra("data", 1);
                    intent.setAction("indent");
                    AppContext.context.sendBroadcast(intent);
                } else {
                    ToastUtils.show("失败");
                }
            }
            @Override
            public void onFailure(String cause) {
            }
        }, order_id);
    }

    /**
     * Counts every order in lists. Each position binds exactly one order, and no header or footer
     * row is added.
     */
    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Looks up every view of the three sections once, when the holder is created, so binding only
     * sets text, images, visibility and listeners. money_* fields belong to the pay section, ing_*
     * fields to the in-progress section and end_* fields to the finished section.
     */
    class Holder extends RecyclerView.ViewHolder {
        LinearLayout end;
        TextView end_time, end_des, end_say;
        LinearLayout end_fen;
        TextView end_buy;
        LinearLayout ing;
        private TextView ingll;
        ImageView cancel;
        ImageView mcancel;
        TextView ing_time, ing_des;
        MyGridView ing_gv;
        View pt,it,et;
        LinearLayout money;
        TextView money_time, money_des, money_pay;
        public Holder(View itemView) {
            super(itemView);
            money = (LinearLayout) itemView.findViewById(R.id.ll_money);
            money_time = (TextView) itemView.findViewById(R.id.money_time);
            money_des = (TextView) itemView.findViewById(R.id.money_des);
            money_pay = (TextView) itemView.findViewById(R.id.money_pay);
            ing = (LinearLayout) itemView.findViewById(R.id.ll_ing);
            ing_time = (TextView) itemView.findViewById(R.id.ing_time);
            ing_des = (TextView) itemView.findViewById(R.id.ing_des);
            ing_gv = (MyGridView) itemView.findViewById(R.id.ing_gv);
            end = (LinearLayout) itemView.findViewById(R.id.ll_end);
            end_time = (TextView) itemView.findViewById(R.id.end_time);
            end_des = (TextView) itemView.findViewById(R.id.end_des);
            end_say = (TextView) itemView.findViewById(R.id.end_say);
            end_fen = (LinearLayout) itemView.findViewById(R.id.end_fen);
            end_buy = (TextView) itemView.findViewById(R.id.end_buy);
            // The view with id ing_ll is cast to TextView; it is the view that opens the course
            // screen in the in-progress section.
            ingll = (TextView) itemView.findViewById(R.id.ing_ll);
            cancel = (ImageView) itemView.findViewById(R.id.cancelorder);
            mcancel = (ImageView) itemView.findViewById(R.id.m_cancelorder);

            // pt, it and et are kept as plain View because binding only changes their visibility
            // for row 0.
            pt=itemView.findViewById(R.id.pay_t);
            it=itemView.findViewById(R.id.ing_t);
            et=itemView.findViewById(R.id.end_t);
            money_head = (ImageView) itemView.findViewById(R.id.money_head);
            money_uname= (TextView) itemView.findViewById(R.id.money_uname);
            ing_head = (ImageView) itemView.findViewById(R.id.ing_head);
            ing_uname= (TextView) itemView.findViewById(R.id.ing_uname);
            end_head = (ImageView) itemView.findViewById(R.id.end_head);
            end_uname= (TextView) itemView.findViewById(R.id.end_uname);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Name and picture views for each section, assigned in the constructor above; every bind
         * gives them new click listeners.
         */
        TextView money_uname;
        TextView ing_uname;
        TextView end_uname;

        ImageView money_head;
        ImageView ing_head;
        ImageView end_head;

        ImageView show;
    }
}
