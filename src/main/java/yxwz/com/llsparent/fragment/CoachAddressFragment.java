/*
 * Shows the address rows of the coach whose id is held in ContactUtils.coach_id, fetched once
 * through CoachModel.getcoachinfo when the activity is created. The container is looked up before
 * the request because the success callback writes into it. Each address in the reply becomes one
 * inflated item view showing its phone and its two-part address text.
 */
package yxwz.com.llsparent.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import yxwz.com.llsparent.R;
import yxwz.com.llsparent.entity.TeacherBean;
import yxwz.com.llsparent.model.CoachModel;
import yxwz.com.llsparent.utils.ContactUtils;
import yxwz.com.llsparent.utils.OnDataCallback;

public class CoachAddressFragment extends Fragment {
    private LinearLayout ll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coachaddress, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ll = (LinearLayout) getView().findViewById(R.id.ca_address);
        getData();
    }

    private void getData() {
        new CoachModel().getcoachinfo(new OnDataCallback<TeacherBean>() {
            @Override
            public void onSuccess(TeacherBean data) {
                // A null bean, or a null or empty address list, leaves the container as it was.
                if (data != null && data.getAddress() != null && !data.getAddress().isEmpty()) {
                    // Old rows are removed first, so a repeated load replaces them instead of
                    // adding duplicates.
                    ll.removeAllViews();
                    for (int i = 0; i < data.getAddress().size(); i++) {
                        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_coach_address, null);
                        TextView address = (TextView) v.findViewById(R.id.td_address);
                        TextView phone = (TextView) v.findViewById(R.id.td_phone);
                        phone.setText(data.getAddress().get(i).getDianhua());
                        // The two address parts are joined with no separator, and a null part
                        // prints as "null".
                        address.setText(data.getAddress().get(i).getDiqu() + data.getAddress().get(i).getDizhixiangqing());
                        ll.addView(v);
                    }
                }
            }

            // Failures are ignored, leaving the container unchanged.
            @Override
            public void onFailure(String cause) {

            }
        }, ContactUtils.coach_id);
    }
}
